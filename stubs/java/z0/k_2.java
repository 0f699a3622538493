// Plain stand-in for the mobile ads SDK (no ads are served here): the full-screen callback: b() dismissed, e() shown.
package z0;

public abstract class k_2 {
    public void b() {
    }

    public void e() {
    }
}
