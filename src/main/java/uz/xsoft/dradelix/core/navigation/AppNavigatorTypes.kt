package uz.xsoft.dradelix.core.navigation

// Navigation is one-off: events are pushed into [MutableSharedFlow] and collected once in
// [NavigatorEffect]. Types are split:
// - [AppNavigator] — commands only
// - [AppNavigatorHandler] — [navigation] flow (collector)
// - [AppNavigatorDispatcher] — implements both
