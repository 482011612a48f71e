/*
 * Lazily builds one Retrofit client for the API and caches it, so every caller of getApiService
 * shares the same RequestInterface proxy.
 */
package karaoke.musicagratis.restclient;

import retrofit.RestAdapter;

/**
 * Clase encargada de gestionar la creación del ApiService.
 *
 */
public class RequestClient {
    private static final String API_URL = "https://apigateway.example/";

    private static RequestInterface sApiClient;

    public static RequestInterface getApiService(){
        if(sApiClient == null){
            // The endpoint comes from the api.url system property if set, else API_URL, and is
            // read only on the first call.
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("api.url", API_URL))
                    .build();

            sApiClient = adapter.create(RequestInterface.class);
        }

        return sApiClient;
    }
}
