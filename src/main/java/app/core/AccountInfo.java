package app.core;

/**
 * The signed-in account as the Application is told of it: id, name and e-mail.
 */
public class AccountInfo {

    private final String uid;
    private final String name;
    private final String email;

    public AccountInfo(String uid, String name, String email) {
        this.uid = uid;
        this.name = name;
        this.email = email;
    }
}
