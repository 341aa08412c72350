/*
 * Static facade that forwards the warehouse module's UI actions (going home, progress, tips,
 * errors, selection dialogs, returning to the personal center) to one shared
 * DefaultWareHouseSupport instance. The static initializer installs a plain
 * DefaultWareHouseSupport, so the forwarding methods work before any custom implementation is set.
 * setCartSupport swaps in another instance and ignores null. getSource is the one method that does
 * not delegate; it returns BaseConfig.SOURCE.
 */
package com.synerel.sdk.warehouse.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.synerel.sdk.base.utils.BaseConfig;

public class WareHouseSupport
{
    /**
     * Written under the class lock in setCartSupport but read without that lock by every
     * forwarding method.
     */
    private static DefaultWareHouseSupport sSupport;

    static
    {
        setCartSupport(new DefaultWareHouseSupport());
    }

    /**
     * 设置仓库模块的支持实现，传入null时忽略
     * 
     * @param support 支持接口实例
     */
    public static void setCartSupport(DefaultWareHouseSupport support)
    {
        // Because null is rejected and the static initializer sets an instance first, sSupport
        // stays non-null for the forwarding methods.
        if (support != null)
        {
            synchronized (WareHouseSupport.class)
            {
                sSupport = support;
            }
        }
    }

    public static void goHome(Context context)
    {
        sSupport.goHome(context);
    }

    public static void showProgress(Context context)
    {
        sSupport.showProgress(context);
    }

    public static void hideProgress(Context context)
    {
        sSupport.hideProgress(context);
    }

    public static void showTip(Context context, String msg)
    {
        sSupport.showTip(context, msg);
    }

    public static void showError(Context context, String msg)
    {
        sSupport.showError(context, msg);
    }

    public static void showSelect(Context context, CharSequence title,
                                  BaseAdapter adapter, AdapterView.OnItemClickListener listener,
                                  DialogInterface.OnCancelListener cancelListener)
    {
        sSupport.showSelect(context, title, adapter, listener, cancelListener);
    }

    /**
     * 获取当前应用的source
     * 
     * @return source
     */
    public static String getSource()
    {
        return BaseConfig.SOURCE;
    }

    /**
     * 回到个人中心
     * 
     * @param context
     */
    public static void backPersonalCenter(Context context)
    {
        sSupport.backPersonalCenter(context);
    }
}
