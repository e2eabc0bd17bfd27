// Stand-in for the Kingdee platform's ResManager: no language packs, the text itself.
package kd.bos.dataentity.resource;

import java.text.MessageFormat;

public class ResManager {

    public static String loadKDString(String text, String resId, String system, Object... args) {
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }
}
