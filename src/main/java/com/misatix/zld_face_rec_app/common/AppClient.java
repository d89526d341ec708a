/*
 * Builds three Retrofit proxies of ApiStores, one each for the main HTTP, OCR and update base URLs
 * that Environment supplies, all with the RxJava2 call adapter and Gson converter. Each getter
 * creates its proxy on the first call under a lock on AppClient.class and then returns the same
 * object. The base URL is therefore read only once, and a later change in Environment does not
 * reach an already built proxy. Every build calls getHttpClient, which makes a fresh OkHttpClient
 * with the system's default certificate trust and 20-second timeouts, so the three proxies do not
 * share one client.
 */
package com.misatix.zld_face_rec_app.common;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {
    private volatile static ApiStores apiStores;
    private volatile static ApiStores baiduApiStores;
    private volatile static ApiStores updataApiStores;

    public static ApiStores getApiStores() {
        if (apiStores == null) {
            synchronized (AppClient.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a proxy. Volatile makes the finished object visible to other threads.
                if (apiStores == null) {
                    apiStores = new Retrofit.Builder()
                            .client(getHttpClient())
                            .baseUrl(Environment.getInstance().getHttpUrl())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(ApiStores.class);
                }
            }
        }
        return apiStores;
    }



    /**
     * The OCR service, at the address Environment derives from the stored host.
     */
    public static ApiStores getBaiduApiStores() {
        if (baiduApiStores == null) {
            synchronized (AppClient.class) {
                if (baiduApiStores == null) {
                    baiduApiStores = new Retrofit.Builder()
                            .client(getHttpClient())
                            .baseUrl(Environment.getInstance().getOcrUrl())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(ApiStores.class);
                }
            }
        }
        return baiduApiStores;
    }



    public static ApiStores getUpdataApiStores() {
        if (updataApiStores == null) {
            synchronized (AppClient.class) {
                if (updataApiStores == null) {
                    updataApiStores = new Retrofit.Builder()
                            .client(getHttpClient())
                            .baseUrl(Environment.getInstance().getUpdataUrl())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                            .create(ApiStores.class);
                }
            }
        }
        return updataApiStores;
    }

    /**
     * Overwritten by every getHttpClient call and read back by that same call when it configures
     * its builder.
     */
    static  X509TrustManager trustManager;
    static SSLSocketFactory sslSocketFactory;
    private static OkHttpClient getHttpClient() {
            try {
                // 使用系统默认的证书校验
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                trustManagerFactory.init((KeyStore) null);
                // OkHttp needs the trust manager itself alongside the socket factory built from
                // it, so it is kept and passed to both.
                trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
                SSLContext sslContext = SSLContext.getInstance("SSL");
                sslContext.init(null, new X509TrustManager[]{trustManager}, null);
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // Turns the checked failure into an unchecked one. Because it is thrown before the
                // field is assigned, the proxy stays null and the next getter call tries again.
                throw new RuntimeException(e);
            }

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            // Connect, read and write each time out after 20 seconds, and OkHttp retries failed
            // connections.
            httpClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
            httpClientBuilder.retryOnConnectionFailure(true);

            return httpClientBuilder.build();

    }

    /**
     * 不校验主机HostnameVerifier
     */
    public static class UnSafeHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }
}
