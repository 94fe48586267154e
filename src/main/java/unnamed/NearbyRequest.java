/*
 * Request state for a nearby-users list: a mode defaulting to online, the loaded users, a
 * timestamp and the caller's latitude and longitude as floats.
 */
package unnamed;

import java.util.List;

public class NearbyRequest {
    public String mode = "online";
    public List<UserProfile2> users;
    public long timestamp;
    public float latitude;
    public float longitude;
}
