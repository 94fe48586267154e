package unnamed;

/**
 * des:创建ViewHolder接口，用于外部调用，降低耦合
 */

public interface ViewHolderCreator<VH extends ItemViewBinder>{

    /**
     * 创建Holder
     */
    VH createHolder();
}
