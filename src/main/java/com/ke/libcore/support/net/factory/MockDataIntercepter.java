/*
 * Lets debug builds answer or redirect OkHttp requests from a static table of mock rules. Callers
 * build MockBean rules with the Builder and register them with setMockBean or setMockBeans,
 * optionally clearing the table first. addMockIntercepter then adds the interceptor to a client.
 * For each request, intercept looks for a rule whose filterApi occurs in the URL. A host rule
 * rewrites the host and lets the call continue; any other rule returns a locally built 200 JSON
 * response taken from a string or a file. The table is static, so all instances share it and later
 * registrations affect clients that already hold the interceptor.
 */
package com.ke.libcore.support.net.factory;

import com.ke.libcore.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 接口数据拦截，可用于mock数据
 */
public class MockDataIntercepter implements Interceptor {
    /**
     * Keyed by filterApi when filled through setMockBean; a later registration with a key that is
     * already present overwrites the earlier rule.
     */
    private static Map<String, MockBean> mMockBeans = new HashMap<>();
    /**
     * Read only by addMockIntercepter, so changing it does not remove an interceptor already added
     * to a client.
     */
    private static boolean enable = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Though this is an instance method, it writes the static flag shared by every instance.
     */
    public void setEnable(boolean enable1) {
        enable = enable1;
    }

    public static class MockBean {
        /**
         * intercept checks only for the value 2, so any other mockType, including MOCK_WITH_NONE,
         * gets a mocked body.
         */
        public static final int MOCK_WITH_API = 1; //根据api关键字直接替换事件内容
        public static final int MOCK_WITH_HOST = 2;//替换host
        public static final int MOCK_WITH_NONE = 3;

        /**
         * getResponseString reads jsonStr for CONTENT_STR and the file at filePath for
         * CONTENT_FILE; any other value yields an empty body.
         */
        public static final int CONTENT_STR = 11;//mock内容来源是string
        public static final int CONTENT_FILE = 12;//mock内容来源是本地文件


        public String filterApi;
        public String filterHost;
        public int mockType = MOCK_WITH_API;
        public int contentType = CONTENT_STR;
        public String filePath;
        public String jsonStr;

        public MockBean(Builder builder) {
            filterHost = builder.filterHost;
            filterApi = builder.filterApi;
            mockType = builder.mockType;
            contentType = builder.contentType;
            filePath = builder.filePath;
            jsonStr = builder.jsonStr;
        }

        /**
         * Defaults are MOCK_WITH_API and CONTENT_STR, so a rule with only filterApi and jsonStr
         * set replaces the response with that string.
         */
        public static class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            String filterHost;
            String filterApi;
            int mockType = MOCK_WITH_API;
            int contentType = CONTENT_STR;
            String jsonStr;
            String filePath;

            public Builder filterHost(String filterHost) {
                this.filterHost = filterHost;
                return this;
            }

            public Builder filterApi(String filterApi) {
                this.filterApi = filterApi;
                return this;
            }

            public Builder mockType(int mockType) {
                this.mockType = mockType;
                return this;
            }

            public Builder contentType(int contentType) {
                this.contentType = contentType;
                return this;
            }

            public Builder jsonStr(String jsonStr) {
                this.jsonStr = jsonStr;
                return this;
            }

            public Builder filePath(String filePath) {
                this.filePath = filePath;
                return this;
            }

            public MockBean build() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4802, new Class[0], MockBean.class);
                return patchProxyResult.isSupported ? (MockBean) patchProxyResult.result : new MockBean(this);
            }
        }
    }

    /**
     * putAll replaces rules with equal keys. With clean false the other rules remain; with clean
     * true only the new map's rules are left.
     */
    public static void setMockBeans(Map<String, MockBean> mockBeanMap, boolean clean) {
        if (!PatchProxy.proxy(new Object[]{mockBeanMap, Byte.valueOf(clean ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4792, new Class[]{Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (clean) {
                mMockBeans.clear();
            }
            mMockBeans.putAll(mockBeanMap);
        }
    }

    public static void setMockBeans(Map<String, MockBean> mockBeanMap) {
        if (!PatchProxy.proxy(new Object[]{mockBeanMap}, null, changeQuickRedirect, true, 4793, new Class[]{Map.class}, Void.TYPE).isSupported) {
            setMockBeans(mockBeanMap, false);
        }
    }

    /**
     * Wraps the rule in a one-entry map keyed by its filterApi, so two rules with the same
     * filterApi cannot both be registered.
     */
    public static void setMockBean(MockBean mockBean, boolean clean) {
        if (!PatchProxy.proxy(new Object[]{mockBean, Byte.valueOf(clean ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4794, new Class[]{MockBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            Map mockBeanMap = new HashMap();
            mockBeanMap.put(mockBean.filterApi, mockBean);
            setMockBeans(mockBeanMap, clean);
        }
    }

    public static void setMockBean(MockBean mockBean) {
        if (!PatchProxy.proxy(new Object[]{mockBean}, null, changeQuickRedirect, true, 4795, new Class[]{MockBean.class}, Void.TYPE).isSupported) {
            setMockBean(mockBean, false);
        }
    }

    public static void clear() {
        if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4796, new Class[0], Void.TYPE).isSupported) {
            mMockBeans.clear();
        }
    }

    /**
     * The debug flag and enable are checked only at this call; if either is false, the client gets
     * no interceptor and no mocking happens for it.
     */
    public static void addMockIntercepter(OkHttpClient.Builder builder) {

        if (!PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 4797, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            if (AppConfig.isDebug() && enable) {
                builder.addInterceptor(new MockDataIntercepter());
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4798, new Class[]{Chain.class}, Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        Request request = chain.request();
        for (MockBean mockBean : mMockBeans.values()) {
            if (request.url().toString().contains(mockBean.filterApi)) {
                if (mockBean.mockType != 2) {
                    String respnse = createResponseBody(chain, mockBean);
                    // The chain is not proceeded, so no network call is made; the body text is
                    // also used as the status message.
                    return new Response.Builder().code(200).message(respnse).request(chain.request()).protocol(Protocol.HTTP_1_1).body(ResponseBody.create(MediaType.parse("application/json"), respnse.getBytes())).addHeader("content-type", "application/json").build();
                }
                // Only the first matching host rule is applied; the rewritten request is then sent
                // on through the chain.
                request = replaceHost(request, mockBean.filterHost);
                break;
            }
        }
        return chain.proceed(request);
    }

    private String createResponseBody(Chain chain, MockBean mockBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{chain, mockBean}, this, changeQuickRedirect, false, 4799, new Class[]{Chain.class, MockBean.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : getResponseString(mockBean);
    }

    private String getResponseString(MockBean mockBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{mockBean}, this, changeQuickRedirect, false, 4800, new Class[]{MockBean.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String result = "";
        if (mockBean.contentType == MockBean.CONTENT_FILE) {
            FileReader fileReader = null;
            try {
                File mockFile = new File(mockBean.filePath);
                fileReader = new FileReader(mockFile);
                BufferedReader buffer = new BufferedReader(fileReader);
                // Lines are joined without separators, so the lines { and "a":1} become {"a":1}.
                while (true) {
                    String readLine = buffer.readLine();
                    if (readLine == null) {
                        break;
                    }
                    result = result + readLine;
                }
                System.out.println(result);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        } else if (mockBean.contentType == MockBean.CONTENT_STR) {
            return mockBean.jsonStr;
        } else {
            return "";
        }
    }

    /**
     * Uses reflection to overwrite the private host fields of the java.net.URL from httpUrl.url()
     * and of the HttpUrl, and to set the Request's url field, changing these objects in place. If
     * a field is missing or cannot be set, the error is printed and the remaining steps are
     * skipped.
     */
    private static Request replaceHost(Request request, String newHost) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{request, newHost}, null, changeQuickRedirect, true, 4801, new Class[]{Request.class, String.class}, Request.class);
        if (patchProxyResult.isSupported) {
            return (Request) patchProxyResult.result;
        }
        HttpUrl httpUrl = request.url();
        URL url = httpUrl.url();
        try {
            Field field = url.getClass().getDeclaredField("host");
            field.setAccessible(true);
            field.set(url, newHost);
            field = httpUrl.getClass().getDeclaredField("host");
            field.setAccessible(true);
            field.set(httpUrl, newHost);
            field = request.getClass().getDeclaredField("url");
            field.setAccessible(true);
            field.set(request, httpUrl);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        }
        // newBuilder carries over the request's headers, method and body, with httpUrl as the URL
        // of the returned request.
        return request.newBuilder().url(httpUrl).build();
    }
}
