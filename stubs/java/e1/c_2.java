// Plain stand-in for the mobile ads SDK (no ads are served here): hears that initialisation is done.
package e1;

public interface c_2 {
    void a(b_2 initializationStatus);
}
