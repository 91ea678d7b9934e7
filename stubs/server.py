#!/usr/bin/env python3
"""Local stand-in for the program's backend, for development and tries; not the real server.

Serves only the endpoints that this repository's code calls, with the shapes its DTOs read:
client and developer reports, the desktop update check, events and downloads, release notes by
page, the live event stream and the SMS API. State is kept in memory, plus these folders under
the data folder (default stubs/data):
  reports/        one file per client or developer report received
  releases/       releases.json (a list of {app, platform, file, version, versionCode, mandatory,
                  minSupportedVersionCode}) and the release files it names
  release-notes/  <slug>-<version>.html pages
  customers.json  optional {"<shopId>": [{customerId, fullName, phone, totalDebt, lastPaymentAt}]}
A line "<topic> <shopId>" typed on standard input (topic: carts, customers, kirim, products) raises
that topic's revision for the shop and sends a change to every open event stream of that shop.

Start: python3 stubs/server.py [--port 8090] [--data stubs/data]
"""
import argparse
import hashlib
import json
import os
import queue
import re
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

TOPICS = ("carts", "customers", "kirim", "products")
LOCK = threading.RLock()
STATE = {
    "seq": 0,
    "templates": {},      # id -> template
    "devices": {},        # id -> device
    "campaigns": {},      # id -> campaign summary (without counts)
    "messages": {},       # id -> message
    "settings": {},       # shopId -> settings
    "update_events": [],
    "revisions": {},      # (shopId, topic) -> revision
    "streams": {},        # shopId -> set of queues
}


def now_ms():
    return int(time.time() * 1000)


def next_id():
    STATE["seq"] += 1
    return STATE["seq"]


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message


def need(body, field, kind):
    value = body.get(field) if isinstance(body, dict) else None
    if not isinstance(value, kind) or isinstance(value, bool) and kind is not bool:
        raise ApiError(400, f"'{field}' maydoni kerak")
    return value


def shop_param(query):
    raw = query.get("shopId", [""])[0]
    if not raw.lstrip("-").isdigit():
        raise ApiError(400, "shopId kerak")
    return int(raw)


def load_customers(data_dir, shop_id):
    path = os.path.join(data_dir, "customers.json")
    if not os.path.exists(path):
        return []
    with open(path, encoding="utf-8") as f:
        return json.load(f).get(str(shop_id), [])


def settings_for(shop_id):
    return STATE["settings"].setdefault(shop_id, {
        "shopId": shop_id, "debtSmsEnabled": False, "senderDeviceId": None,
        "delaySeconds": 3, "debtRepeatDays": 7,
    })


def recipients(data_dir, shop_id):
    repeat = settings_for(shop_id)["debtRepeatDays"]
    result = []
    for c in load_customers(data_dir, shop_id):
        last = int(c.get("lastPaymentAt", 0))
        days = (now_ms() - last) // 86_400_000 if last > 0 else 0
        debt = float(c.get("totalDebt", 0.0))
        digits = re.sub(r"\D", "", c.get("phone", ""))
        result.append({
            "customerId": c["customerId"], "fullName": c.get("fullName", ""), "phone": c.get("phone", ""),
            "totalDebt": debt, "daysSinceLastPayment": days, "lastPaymentAt": last,
            "overdue": debt > 0 and days > repeat, "daysOverdueLimit": repeat,
            "phoneValid": len(digits) == 9 or (len(digits) == 12 and digits.startswith("998")),
        })
    return result


def render(body, recipient, days):
    values = {"ism": recipient["fullName"].strip(), "qarz": f"{round(recipient['totalDebt']):,}".replace(",", " "),
              "kun": str(days)}
    return re.sub(r"\{([a-z_]+)\}", lambda m: values.get(m.group(1), m.group(0)), body)


def campaign_summary(campaign):
    counts = {s: 0 for s in ("QUEUED", "SENDING", "SENT", "DELIVERED", "FAILED", "CANCELLED")}
    messages = [m for m in STATE["messages"].values() if m["campaignId"] == campaign["id"]]
    for m in messages:
        counts[m["status"]] += 1
    return dict(campaign, total=len(messages), queued=counts["QUEUED"], sending=counts["SENDING"],
                sent=counts["SENT"], delivered=counts["DELIVERED"], failed=counts["FAILED"],
                cancelled=counts["CANCELLED"])


def device_by_key(shop_id, key):
    for d in STATE["devices"].values():
        if d["shopId"] == shop_id and d["deviceKey"] == key:
            return d
    raise ApiError(404, "Qurilma ro'yxatdan o'tmagan")


def public_device(d):
    return {k: v for k, v in d.items() if k != "shopId"}


def sms(method, parts, query, body, data_dir):
    """parts: the path after /api/v1/sms/ split on '/'."""
    head = parts[0] if parts else ""
    if head == "templates":
        shop_id = shop_param(query)
        if method == "GET" and len(parts) == 1:
            return sorted((t for t in STATE["templates"].values() if t["shopId"] == shop_id), key=lambda t: t["id"])
        if method == "POST" and len(parts) == 1:
            t = {"id": next_id(), "shopId": shop_id, "name": need(body, "name", str), "body": need(body, "body", str),
                 "updatedAt": now_ms()}
            STATE["templates"][t["id"]] = t
            return t
        template = STATE["templates"].get(int(parts[1])) if len(parts) == 2 and parts[1].isdigit() else None
        if template is None or template["shopId"] != shop_id:
            raise ApiError(404, "Shablon topilmadi")
        if method == "PUT":
            template.update(name=need(body, "name", str), body=need(body, "body", str), updatedAt=now_ms())
            return template
        if method == "DELETE":
            del STATE["templates"][template["id"]]
            return True
    if head == "recipients" and method == "GET":
        return recipients(data_dir, shop_param(query))
    if head == "devices" and method == "GET" and len(parts) == 1:
        shop_id = shop_param(query)
        return [public_device(d) for d in STATE["devices"].values() if d["shopId"] == shop_id]
    if parts == ["devices", "register"] and method == "POST":
        shop_id = need(body, "shopId", int)
        key = need(body, "deviceKey", str)
        name = need(body, "deviceName", str)
        try:
            device = device_by_key(shop_id, key)
        except ApiError:
            device = {"id": next_id(), "shopId": shop_id, "userId": 0, "userName": "", "deviceKey": key}
            STATE["devices"][device["id"]] = device
        device.update(deviceName=name, lastSeenAt=now_ms())
        return public_device(device)
    if head == "campaigns":
        if method == "POST" and len(parts) == 1:
            shop_id = need(body, "shopId", int)
            customer_ids = need(body, "customerIds", list)
            template = STATE["templates"].get(body.get("templateId")) if body.get("templateId") is not None else None
            if body.get("templateId") is not None and (template is None or template["shopId"] != shop_id):
                raise ApiError(404, "Shablon topilmadi")
            text = template["body"] if template else body.get("body")
            if not isinstance(text, str) or not text.strip():
                raise ApiError(400, "'body' yoki 'templateId' kerak")
            by_id = {r["customerId"]: r for r in recipients(data_dir, shop_id)}
            unknown = [c for c in customer_ids if c not in by_id]
            if unknown or not customer_ids:
                raise ApiError(400, "Mijoz topilmadi: " + ", ".join(map(str, unknown)) if unknown else "Mijozlar kerak")
            settings = settings_for(shop_id)
            device_id = body.get("senderDeviceId") or settings["senderDeviceId"]
            device = STATE["devices"].get(device_id)
            campaign = {"id": next_id(), "shopId": shop_id, "source": "MANUAL",
                        "templateName": template["name"] if template else "", "senderDeviceId": device_id,
                        "senderDeviceName": device["deviceName"] if device else "",
                        "delaySeconds": body.get("delaySeconds") or settings["delaySeconds"], "createdAt": now_ms()}
            STATE["campaigns"][campaign["id"]] = campaign
            for cid in customer_ids:
                r = by_id[cid]
                m = {"id": next_id(), "campaignId": campaign["id"], "customerId": cid, "customerName": r["fullName"],
                     "phone": r["phone"], "body": render(text, r, r["daysSinceLastPayment"]), "status": "QUEUED",
                     "error": "", "createdAt": now_ms(), "sentAt": None, "deliveredAt": None}
                STATE["messages"][m["id"]] = m
            return campaign_summary(campaign)
        if method == "GET" and len(parts) == 1:
            shop_id = shop_param(query)
            return [campaign_summary(c) for c in STATE["campaigns"].values() if c["shopId"] == shop_id]
        campaign = STATE["campaigns"].get(int(parts[1])) if len(parts) >= 2 and parts[1].isdigit() else None
        if campaign is None:
            raise ApiError(404, "Kampaniya topilmadi")
        if method == "GET" and len(parts) == 2:
            messages = [m for m in STATE["messages"].values() if m["campaignId"] == campaign["id"]]
            return {"campaign": campaign_summary(campaign), "messages": messages}
        if method == "POST" and parts[2:] == ["cancel"]:
            for m in STATE["messages"].values():
                if m["campaignId"] == campaign["id"] and m["status"] in ("QUEUED", "SENDING"):
                    m["status"] = "CANCELLED"
            return campaign_summary(campaign)
    if parts == ["outbox", "claim"] and method == "POST":
        shop_id = shop_param(query)
        device = device_by_key(shop_id, query.get("deviceKey", [""])[0])
        device["lastSeenAt"] = now_ms()
        items = []
        for m in STATE["messages"].values():
            campaign = STATE["campaigns"][m["campaignId"]]
            mine = campaign["senderDeviceId"] in (None, device["id"])
            if campaign["shopId"] == shop_id and mine and m["status"] == "QUEUED":
                m["status"] = "SENDING"
                items.append({"id": m["id"], "campaignId": m["campaignId"], "phone": m["phone"], "body": m["body"],
                              "delaySeconds": campaign["delaySeconds"]})
        return {"deviceId": device["id"], "items": items}
    if parts == ["outbox", "status"] and method == "POST":
        shop_id = need(body, "shopId", int)
        device_by_key(shop_id, need(body, "deviceKey", str))
        for item in need(body, "items", list):
            m = STATE["messages"].get(item.get("id"))
            status = item.get("status")
            if m is None or STATE["campaigns"][m["campaignId"]]["shopId"] != shop_id:
                raise ApiError(404, f"Xabar topilmadi: {item.get('id')}")
            if status not in ("SENDING", "SENT", "DELIVERED", "FAILED"):
                raise ApiError(400, f"Noma'lum holat: {status}")
            at = item.get("atMs") or now_ms()
            m["status"] = status
            m["error"] = item.get("error") or ""
            if status == "SENT":
                m["sentAt"] = at
            if status == "DELIVERED":
                m["deliveredAt"] = at
        return True
    raise ApiError(404, "Topilmadi")


def manager_settings(method, query, body):
    shop_id = shop_param(query)
    settings = settings_for(shop_id)
    if method == "PUT":
        device_id = body.get("senderDeviceId") if isinstance(body, dict) else None
        if device_id is not None and STATE["devices"].get(device_id, {}).get("shopId") != shop_id:
            raise ApiError(404, "Qurilma topilmadi")
        settings.update(debtSmsEnabled=need(body, "debtSmsEnabled", bool), senderDeviceId=device_id,
                        delaySeconds=need(body, "delaySeconds", int), debtRepeatDays=need(body, "debtRepeatDays", int))
    devices = [public_device(d) for d in STATE["devices"].values() if d["shopId"] == shop_id]
    return dict(settings, devices=devices)


def latest_release(data_dir, query):
    app = query.get("app", [""])[0]
    platform = query.get("platform", [""])[0]
    asked = int(query.get("versionCode", ["0"])[0] or 0)
    listing = os.path.join(data_dir, "releases", "releases.json")
    releases = []
    if os.path.exists(listing):
        with open(listing, encoding="utf-8") as f:
            releases = [r for r in json.load(f) if r.get("app") == app and r.get("platform") == platform]
    if not releases:
        return {"updateAvailable": False}
    rel = max(releases, key=lambda r: r["versionCode"])
    path = os.path.join(data_dir, "releases", rel["file"])
    digest = hashlib.sha256()
    with open(path, "rb") as f:
        for chunk in iter(lambda: f.read(65536), b""):
            digest.update(chunk)
    return {
        "updateAvailable": asked < rel["versionCode"],
        "mandatory": bool(rel.get("mandatory")) or asked < int(rel.get("minSupportedVersionCode", 0)),
        "minSupportedVersionCode": rel.get("minSupportedVersionCode"),
        "version": rel["version"], "versionCode": rel["versionCode"],
        "downloadUrl": f"/api/v1/desktop/updates/files/{rel['file']}",
        "sha256": digest.hexdigest(), "sizeBytes": os.path.getsize(path),
        "releaseNotesUrl": f"/api/v1/release-notes/{app}-{rel['version']}.html",
        "publishedAtEpochMs": int(os.path.getmtime(path) * 1000),
    }


def store_report(data_dir, kind, body, fields):
    for field in fields:
        need(body, field, str)
    folder = os.path.join(data_dir, "reports")
    os.makedirs(folder, exist_ok=True)
    with LOCK:
        name = f"{kind}-{time.strftime('%Y%m%d-%H%M%S')}-{next_id()}.json"
    with open(os.path.join(folder, name), "w", encoding="utf-8") as f:
        json.dump(body, f, ensure_ascii=False, indent=2)
    return {"id": name}


def publish(topic, shop_id):
    with LOCK:
        key = (shop_id, topic)
        STATE["revisions"][key] = STATE["revisions"].get(key, 0) + 1
        change = {"topic": topic, "shopId": shop_id, "revision": STATE["revisions"][key]}
        streams = list(STATE["streams"].get(shop_id, ()))
    for q in streams:
        q.put(change)
    return change, len(streams)


def read_stdin():
    for line in sys.stdin:
        words = line.split()
        if len(words) == 2 and words[0] in TOPICS and words[1].lstrip("-").isdigit():
            change, count = publish(words[0], int(words[1]))
            print(f"sent {json.dumps(change)} to {count} stream(s)", flush=True)
        elif words:
            print(f"usage: <{'|'.join(TOPICS)}> <shopId>", flush=True)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    data_dir = "stubs/data"

    def reply(self, status, payload, content_type="application/json; charset=utf-8"):
        raw = payload if isinstance(payload, bytes) else json.dumps(payload, ensure_ascii=False).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def body(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        if not raw:
            return None
        try:
            return json.loads(raw)
        except ValueError:
            raise ApiError(400, "Noto'g'ri JSON")

    def handle_any(self, method):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        path = url.path.rstrip("/")
        try:
            if method == "GET" and path == "/api/v1/events/stream":
                return self.stream(shop_param(query))
            if method == "GET" and path.startswith("/api/v1/release-notes/"):
                return self.send_file(os.path.join("release-notes", os.path.basename(path)), "text/html; charset=utf-8")
            if method == "GET" and path.startswith("/api/v1/desktop/updates/files/"):
                return self.send_file(os.path.join("releases", os.path.basename(path)), "application/octet-stream")
            body = self.body()
            with LOCK:
                data = self.route(method, path, query, body)
            self.reply(200, {"statusCode": 200, "data": data})
        except ApiError as e:
            self.reply(e.status, {"statusCode": e.status, "message": e.message})

    def route(self, method, path, query, body):
        if method == "POST" and path == "/api/v1/client-reports":
            return store_report(self.data_dir, "client", body, ("appId", "screenName", "errorMessage"))
        if method == "POST" and path == "/api/v1/dev-reports":
            return store_report(self.data_dir, "dev", body, ("appId", "message"))
        if method == "GET" and path == "/api/v1/desktop/updates/latest":
            return latest_release(self.data_dir, query)
        if method == "POST" and path == "/api/v1/desktop/updates/events":
            if not isinstance(body, dict):
                raise ApiError(400, "Hodisa kerak")
            STATE["update_events"].append(dict(body, receivedAt=now_ms()))
            print(f"update event: {json.dumps(body, ensure_ascii=False)}", flush=True)
            return True
        if path.startswith("/api/v1/sms/"):
            return sms(method, path[len("/api/v1/sms/"):].split("/"), query, body, self.data_dir)
        if path == "/api/v1/manager/sms-settings" and method in ("GET", "PUT"):
            return manager_settings(method, query, body)
        raise ApiError(404, "Topilmadi")

    def send_file(self, relative, content_type):
        path = os.path.join(self.data_dir, relative)
        if not os.path.isfile(path):
            raise ApiError(404, "Fayl topilmadi")
        size = os.path.getsize(path)
        start = 0
        match = re.fullmatch(r"bytes=(\d+)-", self.headers.get("Range", ""))
        if match:
            start = int(match.group(1))
            if start >= size:
                self.send_response(416)
                self.send_header("Content-Range", f"bytes */{size}")
                self.send_header("Content-Length", "0")
                self.end_headers()
                return
        self.send_response(206 if match else 200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(size - start))
        if match:
            self.send_header("Content-Range", f"bytes {start}-{size - 1}/{size}")
        self.end_headers()
        with open(path, "rb") as f:
            f.seek(start)
            self.wfile.write(f.read())

    def stream(self, shop_id):
        q = queue.Queue()
        with LOCK:
            STATE["streams"].setdefault(shop_id, set()).add(q)
        self.send_response(200)
        self.send_header("Content-Type", "text/event-stream")
        self.send_header("Cache-Control", "no-cache")
        self.send_header("Connection", "close")
        self.end_headers()
        self.close_connection = True
        try:
            self.wfile.write(b"event: ready\ndata: {}\n\n")
            self.wfile.flush()
            while True:
                try:
                    change = q.get(timeout=20)
                    self.wfile.write(f"event: changed\ndata: {json.dumps(change)}\n\n".encode())
                except queue.Empty:
                    self.wfile.write(b": ping\n\n")
                self.wfile.flush()
        except (BrokenPipeError, ConnectionResetError):
            pass
        finally:
            with LOCK:
                STATE["streams"][shop_id].discard(q)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")

    def do_PUT(self):
        self.handle_any("PUT")

    def do_DELETE(self):
        self.handle_any("DELETE")


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "data"))
    args = parser.parse_args()
    Handler.data_dir = args.data
    for folder in ("reports", "releases", "release-notes"):
        os.makedirs(os.path.join(args.data, folder), exist_ok=True)
    threading.Thread(target=read_stdin, daemon=True).start()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print(f"stub backend on http://127.0.0.1:{args.port} (data: {args.data})", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
