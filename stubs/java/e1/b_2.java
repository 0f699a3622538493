// Plain stand-in for the mobile ads SDK (no ads are served here): the initialisation status.
package e1;

public class b_2 {
}
