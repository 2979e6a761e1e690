package com.belvivia.shanyi.network;

import com.belvivia.arch.util.SharedPrefs;

/**
 * 服务器环境：当前环境名和它的各个地址（接口、CDN、网页）。
 *
 * <p>The addresses are never written in code: they come from a setting that the start command or a
 * test gives (normally the loopback URL of the backend stand-in, {@code stubs/backend/StubServer}).
 * For an environment named {@code E} the base URL is read, first match wins, from</p>
 * <ol>
 *     <li>system property {@code shanyi.backend.E} (one environment only),</li>
 *     <li>system property {@code shanyi.backend} (every environment), set also by
 *     {@link #setBackendUrl(String)},</li>
 *     <li>environment variable {@code SHANYI_BACKEND}.</li>
 * </ol>
 * With none set, the base URL is {@code http://localhost}. The CDN and web-page hosts equal the
 * base URL unless {@code shanyi.cdn} / {@code shanyi.html} are set. The environment names used by
 * the settings page ("online", "ot", "test", "test42.62") keep working: switching only changes
 * which per-environment property is read, and the chosen name is kept in the default preferences
 * under {@link #PREF_ENV}.
 */
public final class Environment2 {

    /** 正式环境 */
    public static final String ENV_ONLINE = "online";
    /** 线上测试环境 */
    public static final String ENV_ONLINE_TEST = "ot";
    /** 测试环境 */
    public static final String ENV_TEST = "test";
    /** 预发布环境 */
    public static final String ENV_WILL = "test42.62";

    /** System property holding the backend base URL for every environment. */
    public static final String PROP_BACKEND = "shanyi.backend";
    /** Optional system properties for the CDN and web-page hosts. */
    public static final String PROP_CDN = "shanyi.cdn";
    public static final String PROP_HTML = "shanyi.html";
    /** System property naming the environment at start (default "online"). */
    public static final String PROP_ENV = "shanyi.env";
    /** Default-preferences key that remembers the environment chosen on the settings page. */
    public static final String PREF_ENV = "shanyi.env";

    private static final String DEFAULT_BASE_URL = "http://localhost";

    private static volatile Environment2 instance;

    private final String envName;

    private Environment2(String envName) {
        this.envName = envName;
    }

    public static Environment2 getInstance() {
        if (instance == null) {
            synchronized (Environment2.class) {
                if (instance == null) {
                    instance = new Environment2(loadEnvName());
                }
            }
        }
        return instance;
    }

    /**
     * 切换环境。The name is kept as given (unknown names are allowed, they read only the common
     * backend setting) and remembered in the preferences for the next start.
     */
    public static void setEnv(String env) {
        if (env == null || env.trim().isEmpty()) {
            env = ENV_ONLINE;
        }
        synchronized (Environment2.class) {
            instance = new Environment2(env);
        }
        try {
            SharedPrefs.putString2(PREF_ENV, env);
        } catch (Throwable ignored) {
            // 没有 Context（纯 Java 测试）时只切换内存中的环境
        }
    }

    /**
     * Points every environment at the given base URL (e.g. {@code StubServer.baseUrl()}); null
     * clears the setting.
     */
    public static void setBackendUrl(String baseUrl) {
        if (baseUrl == null) {
            System.clearProperty(PROP_BACKEND);
        } else {
            System.setProperty(PROP_BACKEND, baseUrl);
        }
    }

    private static String loadEnvName() {
        String env = null;
        try {
            env = SharedPrefs.getString2(PREF_ENV);
        } catch (Throwable ignored) {
            // 没有 Context 时使用系统属性
        }
        if (env == null || env.isEmpty()) {
            env = System.getProperty(PROP_ENV, ENV_ONLINE);
        }
        return env;
    }

    private static String trimSlash(String url) {
        String u = url.trim();
        while (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        return u;
    }

    private static String firstSet(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return trimSlash(v);
            }
        }
        return null;
    }

    public String getEnvName() {
        return envName;
    }

    /**
     * 接口地址，例如 {@code http://127.0.0.1:8080}（末尾无 "/"）
     */
    public String getApiHost() {
        String url = firstSet(System.getProperty(PROP_BACKEND + "." + envName),
                System.getProperty(PROP_BACKEND), System.getenv("SHANYI_BACKEND"));
        return url == null ? DEFAULT_BASE_URL : url;
    }

    /**
     * 站点地址，与接口地址相同
     */
    public String getBaseUrl() {
        return getApiHost();
    }

    /**
     * CDN 地址（启动配置、标签列表、网页），默认同接口地址
     */
    public String getCdnHost() {
        String url = firstSet(System.getProperty(PROP_CDN));
        return url == null ? getApiHost() : url;
    }

    /**
     * 网页地址（说明页等），默认同接口地址
     */
    public String getHtmlUrl() {
        String url = firstSet(System.getProperty(PROP_HTML));
        return url == null ? getApiHost() : url;
    }
}
