/* Stand-in for the legacy Places API (com.google.android.gms:play-services-places, not served):
 * Places.GEO_DATA_API, the Api a GoogleApiClient adds to use the old place lookups. It is a real
 * com.google.android.gms.common.api.Api whose client needs no Play services service: it reports
 * a successful connection as soon as it is asked to connect, so a GoogleApiClient built with it
 * reaches onConnected. */
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

public final class Places {

    private static final Api.ClientKey<GeoDataClient> CLIENT_KEY = new Api.ClientKey<>();

    private static final Api.AbstractClientBuilder<GeoDataClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<GeoDataClient, Api.ApiOptions.NoOptions>() {
                @Override
                public GeoDataClient buildClient(Context context, Looper looper, ClientSettings settings,
                                                 Api.ApiOptions.NoOptions options,
                                                 ConnectionCallbacks callbacks,
                                                 OnConnectionFailedListener failedListener) {
                    return new GeoDataClient(context, looper, callbacks);
                }
            };

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", CLIENT_BUILDER, CLIENT_KEY);

    private Places() {
    }

    /**
     * The connection GoogleApiClient keeps for GEO_DATA_API. It has no remote service, so
     * connect() at once reports a successful binding and then the connection (on the
     * GoogleApiClient's looper, where both reports are expected), and disconnect() just drops
     * the state.
     */
    static final class GeoDataClient implements Api.Client {
        private final Context context;
        private final Handler handler;
        private final ConnectionCallbacks connectionCallbacks;
        private boolean connected;

        GeoDataClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks) {
            this.context = context;
            this.handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    connectionCallbacks.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        /**
         * The reason is dropped, so getLastDisconnectMessage stays null, unlike a Play services
         * client, which keeps the last reason.
         */
        @Override
        public void disconnect(String reason) {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        /**
         * Answers false even while the posted report from connect() is still pending, so in that
         * gap the client counts as neither connecting nor connected, unlike a Play services
         * client, which reports connecting until its service is bound.
         */
        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public String getLastDisconnectMessage() {
            return null;
        }

        @Override
        public Set<Scope> getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("GeoDataClient connected=").append(String.valueOf(connected)).println();
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        /**
         * Fixed at false, and the client has a minimum APK version of 0 and no service binder, so
         * no Play services check or binding happens, unlike the library's GeoDataApi client, which
         * binds to the Play services service.
         */
        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }
    }
}
