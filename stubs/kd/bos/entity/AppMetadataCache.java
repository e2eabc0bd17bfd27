// Stand-in for the Kingdee platform's AppMetadataCache: an app's id is its number.
package kd.bos.entity;

public class AppMetadataCache {

    public record AppInfo(String id) {

        public String getId() {
            return id;
        }
    }

    public static AppInfo getAppInfo(String number) {
        return new AppInfo(number);
    }
}
