// Stand-in for Firebase JobDispatcher's ValidationEnforcer (library not served). Written from the
// callers: it ties the job builder to the driver the job will be scheduled with.
package c.c.a;

public class y {

    final b_2 driver;

    public y(b_2 driver) {
        this.driver = driver;
    }
}
