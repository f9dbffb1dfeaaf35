/*
 * Wraps one Evaluate block whose positive and negative sides share the EvaluateDetailBean shape:
 * selected and unselected icons, a name, default text, tags and a reason.
 */
package com.ke.libcore.base.support.net.bean.frame;

import java.util.List;

public class
EvaluateBean {

    public Evaluate evaluate;


    public static class Evaluate {
        public String title;
        public String position;

        public EvaluateDetailBean positive;
        public EvaluateDetailBean negative;
    }

    public static class EvaluateDetailBean {
        public String selectedIcon;
        public String unselectedIcon;
        public String name;
        public String defaultText;
        public List<String> tags;
        public String reason;
    }
}
