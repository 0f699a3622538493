// Plain stand-in for the mobile ads SDK (no ads are served here): the banner's listener: i() loaded, n() opened.
package z0;

public abstract class b_2 {
    public void i() {
    }

    public void n() {
    }
}
