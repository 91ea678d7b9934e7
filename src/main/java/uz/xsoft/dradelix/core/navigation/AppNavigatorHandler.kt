/*
 * Read-only side of the command channel, typed as Flow so collectors cannot emit commands.
 */
package uz.xsoft.dradelix.core.navigation

import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.flow.Flow

// Exposes the flow of navigation commands; NavigatorEffect collects it and applies each command to the navigator
interface AppNavigatorHandler {

    val navigation: Flow<(Navigator) -> Unit>
}
