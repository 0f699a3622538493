// Plain stand-in for the mobile ads SDK (no ads are served here): the ad request and its builder.
package z0;

public class e_2 {
    public static class a_2 {
        public e_2 c() {
            return new e_2();
        }
    }
}
