package unnamed;

/**
 * A drawer app group (tab). Temporary: issue 8 brings the full group model.
 */
public class AppGroupInfo {
    public int type;
    public int titleId;
}
