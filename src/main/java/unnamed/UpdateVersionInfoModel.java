/*
 * A plain data holder that Gson fills from the version file's version and url keys.
 */
package unnamed;

import java.io.Serializable;

/** The version server's answer: the newest version code and where to get it. */
public final class UpdateVersionInfoModel implements Serializable {
    public int version;
    public String url;
}
