/*
 * Ties JPush message tags to the logged-in teacher and clears them on logout. bind builds three
 * tags from Config.m_Teacher's school ID and ID and sends them in one setTags call. remove clears
 * Config.m_Teacher and sends an empty set. Both callbacks only log the outcome, so bind needs
 * m_Teacher set beforehand.
 */
package com.ixlenix.utils;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixlenix.school.Config;

import java.util.HashSet;
import java.util.Set;

//消息推送 tag 绑定 学校_SCH、学校_T、学校_T_老师ID
public class PushTagBind {
    //绑定
    public static void bind(final Context context)
    {
        // For school "12" and teacher "34" the set is "12_SCH", "12_T" and "12_T_34".
        Set<String> sets=new HashSet<String>();
        sets.add(Config.m_Teacher.getSchID()+"_SCH");
        sets.add(Config.m_Teacher.getSchID()+"_T");
        sets.add(Config.m_Teacher.getSchID()+"_T_"+Config.m_Teacher.getID());
        // setTags sets the device's whole tag set at once, which is why remove can clear every tag
        // by passing an empty set.
        JPushInterface.setTags(context,sets, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs ;
                // Code 0 is logged as success and 6002 as a timeout. Every other code is logged as
                // an error together with its value.
                switch (code) {
                    case 0:
                        logs = "绑定TAG成功";
                        Log.i("tag", logs);
                        break;
                    case 6002:
                        logs = "绑定TAG超时失败";
                        Log.i("tag", logs);
                        break;
                    default:
                        logs = "绑定TAG失败,错误代码 = " + code;
                        Log.e("tag", logs);
                        break;
                }
            }
        });
    }
    //解绑
    public static void remove(final Context context)
    {
        // The teacher is cleared before the request, and the callback does not read it.
        Config.m_Teacher= null;
        JPushInterface.setTags(context,new HashSet<String>(), new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                String logs ;
                switch (code) {
                    case 0:
                        logs = "解绑TAG成功";
                        Log.i("tag", logs);
                        break;
                    case 6002:
                        logs = "解绑TAG超时失败";
                        Log.i("tag", logs);

                        break;
                    default:
                        logs = "解绑TAG失败,错误代码 = " + code;
                        Log.e("tag", logs);
                        break;
                }

            }
        });
    }
}
