package pushservice;

/**
 * Stand-in for the push service's SDK, which can't be had here: it only holds the alias that the
 * app registers for the driver (his id at start of work, "" once cancelled).
 */
public class PushAlias {

    private static String sAlias = "";

    public static void setAlias(String alias) {
        sAlias = alias;
    }

    public static String getAlias() {
        return sAlias;
    }
}
