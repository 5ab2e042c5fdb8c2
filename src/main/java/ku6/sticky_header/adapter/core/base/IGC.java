package ku6.sticky_header.adapter.core.base;

/**
 * 用于内存回收的相关操作
 */

public interface IGC {


    /**
     * 在Rv异常分离的时候对Adpter进行内存回收，避免内存泄漏，空数据引用问题
     */
    void release();
}
