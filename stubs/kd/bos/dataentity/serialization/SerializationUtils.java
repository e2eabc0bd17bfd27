// Stand-in for the Kingdee platform's SerializationUtils, on Jackson.
package kd.bos.dataentity.serialization;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SerializationUtils {

    public static <T> T fromJsonString(String json, Class<T> type) {
        try {
            return json == null ? null : new ObjectMapper().readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
