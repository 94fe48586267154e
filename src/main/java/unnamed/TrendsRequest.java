/*
 * Request state for a trends feed: a type of recomm, follow or new (defaulting to recomm), a page
 * number from 0 and the loaded TrendsModel list.
 */
package unnamed;

import com.mm.michat.personal.model.TrendsModel;

import java.util.List;

public class TrendsRequest {
    public static final String TYPE_RECOMMEND = "recomm";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_NEW = "new";

    public String type = TYPE_RECOMMEND;
    public int pageNum = 0;
    public List<TrendsModel> trends;
}
