// Plain stand-in for the mobile ads SDK (no ads are served here): a load error; c() is its message.
package z0;

public class l_2 {
    private final String message;

    public l_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
