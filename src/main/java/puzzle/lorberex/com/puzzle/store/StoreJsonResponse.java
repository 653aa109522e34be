/*
 * Gson mapping for a store reply shaped as data, then an apps array whose entries have name, image
 * and store_url.
 */
package puzzle.lorberex.com.puzzle.store;

import com.google.gson.annotations.Expose;

public class StoreJsonResponse {

    @Expose
    public Data data;

    public class Data{

        @Expose
        public App[] apps;

        public class App {
            @Expose
            public String name;
            @Expose
            public String image;
            @Expose
            public String store_url;
        }

    }

}
