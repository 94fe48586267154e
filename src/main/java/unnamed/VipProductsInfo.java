package unnamed;

import com.mm.michat.personal.entity.VipProductsBean;

import java.util.List;

/**
 * VIP_PRODUCTS result: the products, the banner page (mainadurl, adheight in dp) and the status
 * text ("statutext").
 */
public class VipProductsInfo {

    public List<VipProductsBean> products;

    public String mainadurl;

    public String adheight;

    public String statusText;
}
