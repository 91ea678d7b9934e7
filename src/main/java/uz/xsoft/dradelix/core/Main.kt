/*
 * Desktop start: redirects a transient launch, keeps one running instance, arms the diagnostics,
 * starts Koin with the objects the composables inject, and opens the themed window.
 */
package uz.xsoft.dradelix.core

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import org.koin.core.context.startKoin
import org.koin.dsl.module
import uz.xsoft.dradelix.core.config.resolveDradeLixApiBaseUrl
import uz.xsoft.dradelix.core.data.offline.CustomerListStore
import uz.xsoft.dradelix.core.data.offline.InMemoryCustomerListStore
import uz.xsoft.dradelix.core.data.offline.InMemoryProductCatalogStore
import uz.xsoft.dradelix.core.debug.installDradelixHttpDebugging
import uz.xsoft.dradelix.core.diagnostics.DesktopLaunchGuard
import uz.xsoft.dradelix.core.diagnostics.DradeLixDesktopDiagnostics
import uz.xsoft.dradelix.core.live.LiveEventStreamKtor
import uz.xsoft.dradelix.core.live.LiveEventsEffect
import uz.xsoft.dradelix.core.live.LiveEventsRunner
import uz.xsoft.dradelix.core.live.createLiveEventsHttpClient
import uz.xsoft.dradelix.core.navigation.AppNavigator
import uz.xsoft.dradelix.core.navigation.AppNavigatorDispatcher
import uz.xsoft.dradelix.core.navigation.NavigatorEffect
import uz.xsoft.dradelix.core.network.installDradelixClientHeaders
import uz.xsoft.dradelix.core.network.installDradelixHttpCaching
import uz.xsoft.dradelix.core.platform.DesktopSingleInstance
import uz.xsoft.dradelix.core.platform.DradeLixAppLifecycleEffect
import uz.xsoft.dradelix.core.product.ProductCatalogFilterCache
import uz.xsoft.dradelix.core.releasenotes.DradeLixAppKind
import uz.xsoft.dradelix.core.releasenotes.DradeLixReleaseNotesMode
import uz.xsoft.dradelix.core.releasenotes.DradeLixReleaseNotesScreen
import uz.xsoft.dradelix.core.releasenotes.ReleaseNotesCoordinator
import uz.xsoft.dradelix.core.releasenotes.ReleaseNotesStoreDesktop
import uz.xsoft.dradelix.core.ui.DradeLixBringToFrontOn
import uz.xsoft.dradelix.core.ui.DradeLixWindowGuard
import uz.xsoft.dradelix.core.ui.design.DradeLixThemedRoot
import uz.xsoft.dradelix.core.ui.dradeLixWindowIcon
import uz.xsoft.dradelix.core.update.DesktopUpdateService
import uz.xsoft.dradelix.core.walkie.WalkieTalkieHostEffect

/**
 * App name handed to the single-instance lock, the diagnostics, the live-events client, the update
 * service and the client headers, so they all use one name.
 */
private const val APP = "dradelix"

fun main() {
    // When the launch is redirected, main returns at once, before any lock is taken or Koin is
    // started.
    if (DesktopLaunchGuard.redirectIfTransient()) return
    // Another running instance was signalled to come to the front.
    val instance = DesktopSingleInstance.acquire(APP) ?: return
    // Runs only in the process that got the instance, after the acquire above, so a launch that
    // hands off to a running window never arms diagnostics.
    DradeLixDesktopDiagnostics.install(APP)
    // The dradelix.app property is upper-cased and matched to an enum name, so
    // -Ddradelix.app=manager picks MANAGER; an absent or unknown value also falls back to MANAGER.
    val kind = DradeLixAppKind.entries.firstOrNull { it.name == System.getProperty("dradelix.app")?.uppercase() }
        ?: DradeLixAppKind.MANAGER
    // One instance serves two roles: it is bound as AppNavigator in Koin and is also passed to
    // NavigatorEffect inside the Navigator below.
    val dispatcher = AppNavigatorDispatcher()
    // The same coordinator is the Koin single injected by the release-notes screen and the one
    // that chooses the first screen below.
    val releaseNotes = ReleaseNotesCoordinator(ReleaseNotesStoreDesktop())
    // No login runs in this program, so the shop whose live events are followed is a setting.
    val shopId = { System.getProperty("dradelix.shopId")?.toLongOrNull() }
    // Built before Koin so the runner bound as a single is the same object that LiveEventsEffect
    // drives in the window.
    val liveEvents = LiveEventsRunner(
        LiveEventStreamKtor(createLiveEventsHttpClient(APP) { "" }, ::resolveDradeLixApiBaseUrl),
        shopId,
    )
    // Must run before application, because the composables resolve these objects with koinInject.
    startKoin {
        modules(
            module {
                single<AppNavigator> { dispatcher }
                single { releaseNotes }
                single { ProductCatalogFilterCache(InMemoryProductCatalogStore()) }
                single<CustomerListStore> { InMemoryCustomerListStore() }
                // createdAtStart builds the service while startKoin runs and starts it at once,
                // not on first injection.
                single(createdAtStart = true) { DesktopUpdateService(APP, shopId).also { it.start() } }
                single { liveEvents }
                // The shared CIO client, which the release-notes screen injects to load the server
                // page.
                single {
                    HttpClient(CIO) {
                        installDradelixClientHeaders(APP)
                        installDradelixHttpCaching()
                        installDradelixHttpDebugging()
                    }
                }
            },
        )
    }
    // Blocks until exitApplication is called.
    application {
        DradeLixWindowGuard {
            val state = rememberWindowState()
            Window(onCloseRequest = ::exitApplication, state = state, title = "DradeLix", icon = dradeLixWindowIcon()) {
                // Activations come from later launches that the single-instance lock turned away,
                // and bring this window to the front.
                DradeLixBringToFrontOn(instance.activations, state)
                DradeLixThemedRoot {
                    // The coordinator picks the first screen from the app kind and the manual
                    // release-notes screen it is given.
                    Navigator(releaseNotes.screenAfterUpdate(kind, DradeLixReleaseNotesScreen(kind, DradeLixReleaseNotesMode.Manual))) {
                        // The effects sit inside the Navigator, so they live as long as it and can
                        // reach it; CurrentScreen then draws the top screen.
                        NavigatorEffect(dispatcher)
                        WalkieTalkieHostEffect()
                        LiveEventsEffect(liveEvents)
                        DradeLixAppLifecycleEffect()
                        CurrentScreen()
                    }
                }
            }
        }
    }
}
