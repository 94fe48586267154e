/*
 * Holds one DBFlow Property per column of the PersonalListBean table, which query code and the
 * adapter use to name columns. getAllColumnProperties lists them in table order with id first.
 * getProperty maps a column name back to its Property.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Column properties for PersonalListBean. The menu lists are kept only as their JSON copies
 * (boxmenujson, linemenujson).
 */
public final class PersonalListBeanTable {

    /**
     * Typed Long to match the INTEGER primary key; every other column is a String, matching its
     * TEXT column.
     */
    public static final Property<Long> id = new Property<>(PersonalListBean.class, "id");

    public static final Property<String> usernum = new Property<>(PersonalListBean.class, "usernum");

    public static final Property<String> nickname = new Property<>(PersonalListBean.class, "nickname");

    public static final Property<String> headpho = new Property<>(PersonalListBean.class, "headpho");

    public static final Property<String> videourl = new Property<>(PersonalListBean.class, "videourl");

    public static final Property<String> hint = new Property<>(PersonalListBean.class, "hint");

    public static final Property<String> rechargemoney = new Property<>(PersonalListBean.class, "rechargemoney");

    public static final Property<String> rechargemoneydesc = new Property<>(PersonalListBean.class, "rechargemoneydesc");

    public static final Property<String> earnedmoney = new Property<>(PersonalListBean.class, "earnedmoney");

    public static final Property<String> earnedmoneydesc = new Property<>(PersonalListBean.class, "earnedmoneydesc");

    public static final Property<String> boxmenujson = new Property<>(PersonalListBean.class, "boxmenujson");

    public static final Property<String> linemenujson = new Property<>(PersonalListBean.class, "linemenujson");

    public static final IProperty[] getAllColumnProperties() {
        // A new array is built on each call, so a caller changing it does not disturb later
        // callers; its order matches getCompiledStatementQuery.
        return new IProperty[]{id, usernum, nickname, headpho, videourl, hint, rechargemoney, rechargemoneydesc, earnedmoney, earnedmoneydesc, boxmenujson, linemenujson};
    }

    public static BaseProperty getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "nickname" and "`nickname`" reach the
        // same case. The match is exact and case-sensitive, so "NickName" falls through to
        // default.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
        case "`id`":
            return id;
        case "`usernum`":
            return usernum;
        case "`nickname`":
            return nickname;
        case "`headpho`":
            return headpho;
        case "`videourl`":
            return videourl;
        case "`hint`":
            return hint;
        case "`rechargemoney`":
            return rechargemoney;
        case "`rechargemoneydesc`":
            return rechargemoneydesc;
        case "`earnedmoney`":
            return earnedmoney;
        case "`earnedmoneydesc`":
            return earnedmoneydesc;
        case "`boxmenujson`":
            return boxmenujson;
        case "`linemenujson`":
            return linemenujson;
        default:
            // Any name outside the twelve columns ends here instead of returning null, so a
            // mistyped column name fails at the call.
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
