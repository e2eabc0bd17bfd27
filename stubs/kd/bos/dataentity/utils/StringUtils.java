// Stand-in for the Kingdee platform's StringUtils.
package kd.bos.dataentity.utils;

import java.util.Objects;

public class StringUtils {

    public static boolean equals(String a, String b) {
        return Objects.equals(a, b);
    }
}
