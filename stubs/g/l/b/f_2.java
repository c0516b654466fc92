package g.l.b;

import com.google.gson.Gson;

/** Stand-in for the minified twin of com.google.gson.Gson (served, final): hands on to it. */
public class f_2 {
    private final Gson gson = new Gson();

    /** toJson(Object) */
    public String z(Object src) {
        return gson.toJson(src);
    }
}
