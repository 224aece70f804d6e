/*
 * Applies the edit form's values to the fragment's account, saves, then posts the fragment's back
 * action to its main handler. Holding the repository's lock keeps the four setters and save
 * together against the repository's synchronized methods.
 */
package unnamed;

/**
 * Stores edited values on the fragment's account, off the main thread, then goes back. The auth
 * server's login and password are taken but accounts keep none.
 */
final class AddAccountTask implements Runnable {

    private final AddAccountFragment fragment;
    private final String login;
    private final String password;
    private final String licenceKey;
    private final String server;

    AddAccountTask(final AddAccountFragment fragment, final String login, final String password,
            final String licenceKey, final String server, final String authLogin, final String authPassword)
    {
        this.fragment = fragment;
        this.login = login;
        this.password = password;
        this.licenceKey = licenceKey;
        this.server = server;
    }

    @Override
    public final void run() {
        final AccountRepository repository = AccountRepository.getInstance();
        synchronized (repository) {
            this.fragment.user.setLogin(this.login);
            this.fragment.user.setPassword(this.password);
            this.fragment.user.setLicenceKey(this.licenceKey);
            this.fragment.user.setServer(this.server);
            // save writes every listed account, so the edits are stored when this account is one
            // of them.
            repository.save();
        }
        this.fragment.mainHandler.post(new BackPressAction(this.fragment));
    }
}
