/*
 * Holds one portal account and talks to its portal. request wraps a blocking call in a one-shot
 * observable on the io scheduler. call builds the API URL, adds the session token that authorize
 * keeps, and turns a non-zero code into an IOException for every action but auth, so authorize
 * gets error codes back as an ApiResponse value. The profile is fetched once per session and read
 * by isSectionEnabled. Equality and the hash use login and server, which AccountRepository relies
 * on to find and de-duplicate accounts.
 */
package com.infomir.stalkertv.users;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import unnamed.AccountRepository;
import unnamed.ApiResponse;
import unnamed.ChannelsFilter;

/**
 * An account on an IPTV portal, and its calls to that portal. Two accounts are the same when
 * their login and server are.
 */
public class User {

    /** The portal API version that this app asks for. */
    static final String API_VERSION = "2";

    /** Where the portal calls run. */
    public final Scheduler scheduler = Schedulers.io();

    /**
     * These default to empty strings so that a blank account gives equals and toJson no nulls.
     */
    private String login = "";
    private String password = "";
    private String server = "";
    private String licenceKey = "";
    private boolean active;

    /**
     * Written on scheduler threads and read by later calls on other threads, hence volatile; null
     * means there is no session.
     */
    private volatile String token;
    /**
     * Null until init runs; authorize resets it so the next section check loads the new session's
     * profile.
     */
    private volatile CompletableFuture<JSONObject> profile;
    private ChannelsFilter channelsFilter;

    /**
     * An account from its stored form, or a blank one for null.
     */
    public User(final JSONObject stored) {
        if (stored != null) {
            // optString yields an empty string for a missing key, and optBoolean yields false.
            this.login = stored.optString("login");
            this.password = stored.optString("password");
            this.server = stored.optString("server");
            this.licenceKey = stored.optString("licenceKey");
            this.active = stored.optBoolean("active");
        }
    }

    /**
     * The session token and profile are not stored, so a loaded account starts without a session.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("login", this.login).put("password", this.password)
                .put("server", this.server).put("licenceKey", this.licenceKey).put("active", this.active);
    }

    public String getLogin() {
        return this.login;
    }

    public void setLogin(final String login) {
        this.login = login;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public String getServer() {
        return this.server;
    }

    public void setServer(final String server) {
        this.server = server;
    }

    public String getLicenceKey() {
        return this.licenceKey;
    }

    public void setLicenceKey(final String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    /**
     * Whether the portal knows this login: true or false.
     */
    public Observable<Boolean> checkServer() {
        // A response with no boolean data field ends in the error handler.
        return request(() -> call("check", "login", this.login).getBoolean("data"));
    }

    /**
     * Opens a session with the login and password; apiVersion null asks for this app's version. On
     * success the account becomes the current one when makeCurrent is set.
     */
    public Observable<ApiResponse> authorize(final String apiVersion, final boolean makeCurrent) {
        return request(() -> {
            final JSONObject answer = call("auth", "login", this.login, "password", this.password,
                    "version", apiVersion == null ? API_VERSION : apiVersion);
            // An error code comes back as a response value, not as an error, because call lets
            // auth answers through.
            final ApiResponse response = new ApiResponse(answer.getInt("code"), answer.optString("message"));
            if (!response.hasError()) {
                this.token = answer.getJSONObject("data").getString("token");
                // The old profile belonged to the previous session.
                this.profile = null;
                this.active = true;
                if (makeCurrent) {
                    AccountRepository.getInstance().account = this;
                }
            }
            return response;
        });
    }

    /**
     * A stored account logs in as any account authorises.
     */
    public Observable<ApiResponse> login(final String apiVersion, final boolean makeCurrent) {
        return authorize(apiVersion, makeCurrent);
    }

    /**
     * Forgets the session here and ends it on the portal in the background.
     */
    public void logout() {
        // The token is cleared before the call, so the old session travels only as the token
        // parameter and calls made meanwhile carry no token.
        final String session = this.token;
        this.token = null;
        this.active = false;
        if (session != null) {
            // The observable runs only when subscribed; its result and any failure are ignored.
            request(() -> call("logout", "token", session)).subscribe(ignored -> { }, ignored -> { });
        }
    }

    /**
     * Starts loading the account's profile from the portal.
     */
    public void init() {
        // Runs on the common pool, not on the scheduler. A failure is wrapped so that join
        // rethrows it as a CompletionException.
        this.profile = CompletableFuture.supplyAsync(() -> {
            try {
                return call("profile").getJSONObject("data");
            } catch (final IOException | JSONException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Whether the profile enables the section ("tv", "vclub", "radio").
     */
    public Observable<Boolean> isSectionEnabled(final String section) {
        return request(() -> {
            // The first check after a session starts loads the profile. join then blocks this io
            // thread until the profile arrives, and a failed load ends in the error handler.
            if (this.profile == null) {
                init();
            }
            final JSONArray sections = this.profile.join().getJSONArray("sections");
            for (int i = 0; i < sections.length(); i++) {
                if (section.equals(sections.getString(i))) {
                    return true;
                }
            }
            return false;
        });
    }

    public Observable<String> loadParentPassword() {
        return request(() -> call("parent_password").optString("data"));
    }

    public void delete() {
        AccountRepository.getInstance().remove(this);
    }

    public ChannelsFilter getChannelsFilter() {
        // Created on first use and kept for the account's lifetime; resetSettings resets this same
        // instance.
        if (this.channelsFilter == null) {
            this.channelsFilter = new ChannelsFilter();
        }
        return this.channelsFilter;
    }

    public void resetSettings() {
        getChannelsFilter().reset();
    }

    /**
     * One call to the portal with this account's session; params are name, value pairs.
     */
    public JSONObject call(final String action, final String... params) throws IOException {
        // The token and parameter names are added as given, and only values are URL-encoded as
        // UTF-8. For call("check", "login", "a b") the query is action=check&login=a+b, with
        // &token= added when a session exists.
        final StringBuilder url = new StringBuilder(this.server).append("/api?action=").append(action);
        final String session = this.token;
        if (session != null) {
            url.append("&token=").append(session);
        }
        // A trailing name without a value is skipped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Connecting may take up to 5 s and reading up to 15 s before an IOException is thrown.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            final JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Failures here, and the JSONException converted below, all reach callers as
            // IOException.
            if (answer.getInt("code") != 0 && !"auth".equals(action)) {
                throw new IOException(answer.optString("message"));
            }
            return answer;
        } catch (final JSONException e) {
            throw new IOException(e);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The value of call, sent once on the scheduler; a failure goes to the error handler.
     */
    public <T> Observable<T> request(final Callable<T> call) {
        // The observable is cold: each subscription runs call again on an io worker, and nothing
        // runs until something subscribes.
        return Observable.<T>create(subscriber -> {
            try {
                final T value = call.call();
                // A subscriber that left before the call finished gets nothing.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(value);
                    subscriber.onCompleted();
                }
            } catch (final Exception e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(this.scheduler);
    }

    @Override
    public boolean equals(final Object o) {
        // Password, licence key and session do not count, so editing them leaves the account's
        // identity unchanged.
        return o instanceof User && this.login.equals(((User) o).login) && this.server.equals(((User) o).server);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.login, this.server);
    }
}
