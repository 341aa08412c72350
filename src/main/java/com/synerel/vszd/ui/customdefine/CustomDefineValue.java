/*
 * Holds the fixed option catalogues for weather, scene and color as parallel arrays, where the
 * same index gives an option's display title, commit code and drawable. It also holds the user's
 * chosen indices for each catalogue, loaded from shared preferences when the class is first
 * initialised.
 */
package com.synerel.vszd.ui.customdefine;

import com.synerel.vszd.R;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.utils.SharedPreferencesUtil;
import com.synerel.vszd.utils.Utils;

import java.util.ArrayList;

public class CustomDefineValue {
    /**
     * 本地数据
     */
    public static ArrayList<Integer> choseWeather = new ArrayList<>();
    /**
     * Each list holds indices into the matching arrays below, not the option codes themselves.
     */
    public static ArrayList<Integer> choseScene = new ArrayList<>();
    public static ArrayList<Integer> choseColor = new ArrayList<>();

    /**
     * 天气
     */
    public static String []weatherTitle = new String[]{"晴天","阴天","下雨天","下雪",
                                                        "雾霾","换季降温","换季升温"};
    /**
     * Index i here, in weatherTitle and in weatherId is the same option; all three have 7 entries.
     */
    public static String []weatherCommit = new String[]{"qing_tian","yin_tian","xia_yu_tian",
                                                        "xia_xue","wu_mai","huan_ji_jiang_wen","huan_ji_sheng_wen"};
    public static int[] weatherId = new int[]{R.drawable.sun,R.drawable.cloudy,R.drawable.rain,
                R.drawable.sonw,R.drawable.haze,R.drawable.cool,R.drawable.heat}
                ;


    /**
     * 场景
     */
    public static String []sceneCommit = new String[]{"wan_yan","peng_you_ju_hui","shang_ban","guang_jie","yun_dong",
                        "jiao_wai_you","hai_tan","jia_ting_ju_hui","xiang_qin"};
    /**
     * Parallel to sceneCommit and sceneTitle; all three have 9 entries.
     */
    public static int[] sceneId = new int[]{R.drawable.dinner,R.drawable.party,R.drawable.work,
                R.drawable.shopping,R.drawable.movement,R.drawable.outskirts,R.drawable.beach,R.drawable.familyparty,R.drawable.date};
    public static String []sceneTitle = new String[]{"晚宴","朋友聚会","上班","逛街","运动","郊外游",
                "海滩","家庭聚会","相亲"};
    /**
     * 颜色
     */
    public static String []colorCommit = new String[]{"hong","cheng","huang","lv","lan","zi",
                "hei","bai","hui","he","guang_ze_se"};
    /**
     * Parallel to colorCommit and colorTitle; all three have 11 entries.
     */
    public static int[] colorId = new int[]{R.drawable.red,R.drawable.orange,R.drawable.yellow,
                R.drawable.green,R.drawable.bule,R.drawable.purple,R.drawable.blacker,R.drawable.white,R.drawable.grey
                ,R.drawable.brown,R.drawable.bright};
    public static String []colorTitle = new String[]{"红","橙","黄","绿","蓝","紫","黑","白","灰","褐"
                ,"光泽色"};

    static {
        // Runs once, on first use of the class, so the lists show the saved selections as they
        // were at that moment.
        getSaveLocalData(choseWeather,CustomDefineActivity.WEATHERCHOSE);
        getSaveLocalData(choseColor,CustomDefineActivity.COLORCHOSE);
        getSaveLocalData(choseScene,CustomDefineActivity.SCENECHOSE);
    }

    /**
     * Parses a comma-separated string such as "0, 3,5" into [0, 3, 5], with trim removing the
     * spaces; an empty value yields an empty list. A non-numeric token makes Integer.valueOf
     * throw, which inside the static block surfaces as an ExceptionInInitializerError.
     */
    private static void getSaveLocalData(ArrayList<Integer>choseList,String strTag){
        ArrayList<Integer> tempArray = new ArrayList<>();
        String tempStr = SharedPreferencesUtil.getStringData(BaseApplication.getAppContext(), strTag, "");
        if(!Utils.isNull(tempStr)&&tempStr.length()>0){
            String[] myChose = tempStr.split(",");
            for(String str : myChose){
                tempArray.add(Integer.valueOf(str.trim()));
            }
        }
        // Refills the caller's list object in place, and only after every token has parsed, so a
        // failed parse leaves its old contents intact.
        choseList.clear();
        choseList.addAll(tempArray);
    }
}
