/*
 * Two fixed login states with no data, which AuthStateProvider picks between.
 */
package auth

sealed class AuthState {
    object LoggedIn : AuthState()
    object LoggedOut : AuthState()
}
