/*
 * Holds the fixed test-tag strings for the SMS template editor, and key builds one tag per
 * template key by adding a shared prefix.
 */
package uz.xsoft.dradelix.core.ui.sms

object SmsTemplateEditorTags {
    const val NAME = "sms_template_name"
    const val BODY = "sms_template_body"
    const val PREVIEW = "sms_template_preview"
    const val COUNTER = "sms_template_counter"
    const val UNKNOWN = "sms_template_unknown"

    fun key(key: String) = "sms_template_key_$key"
}
