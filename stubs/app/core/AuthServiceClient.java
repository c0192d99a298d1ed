// Stand-in for Firebase Auth's Play services client of the auth service, bundled as app.core.AuthServiceClient.
package app.core;

/** A connected client of the auth API; declarations only. */
interface AuthServiceClient extends ServiceApi.Client {

    AuthService getService();
}
