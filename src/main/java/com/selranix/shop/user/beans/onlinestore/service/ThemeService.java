/*
 * Resolves the storefront theme of the default user's store and serves HTML templates from it.
 * change() reads the theme name and builds the folder under resources.folder2 as
 * /templates/frontend/<theme>, or /templates/frontend/bootstrap5 when the theme is null or empty.
 * It parses that folder's description.json into a map of TemplateHtml by key, then clears every
 * cache in the CacheManager. getTemplate loads the map lazily on first use; templateLocation gives
 * the matching view prefix, and getClassCol maps items per row to a Bootstrap column class.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.TemplateHtml;

import constant.Tool;

import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Configurable
@Service
public class ThemeService {
    @Value("${default.user}")
    String username;
    @Value("${resources.folder2}")
    String resources;
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    @Autowired
    private CacheManager cacheManager ;

    /**
     * Held for the lifetime of the singleton service and replaced as a whole by change(); stays
     * null while no store exists for the user.
     */
    private Map<String, TemplateHtml> maptemplate;

    @PostConstruct
    void init(){
        System.out.println("ThemeService create at "+ System.currentTimeMillis());
        if(maptemplate==null)System.out.println("maptemplate is null");
        else System.out.println("maptemplate is not null");
    }

    /**
     * Without a store for the default user maptemplate stays null and null is returned, as for a
     * key without a template.
     */
    public String getTemplate(String s){
        // templates are loaded lazily on first use
        if(maptemplate==null){
            // change() is what assigns maptemplate; if no store exists it stays null, so the next
            // call tries to load again.
            getmaptemplate();
            change();
        }
        TemplateHtml template=maptemplate==null?null:maptemplate.get(s);
        if(template==null){
            System.out.println("template null");
            return null;
        }
        else {
            return template.getTemplate();
        }
    }
    // Reloads the template map of the store's theme and clears all caches
    public void change(){
        Optional<OnlineStore> op=onlineStoreRepository.findByUser_Username(username);
        if(op.isPresent()) {
            OnlineStore os=op.get();
            if(os==null)return;
            String templateString="/templates/frontend";
            // Example: with resources "/data" and theme "dark", the file read is
            // /data/templates/frontend/dark/description.json.
            if(os.getTheme()!=null&&!os.getTheme().equals( "")){
                templateString="/templates/frontend/"+os.getTheme();
            }
            else templateString="/templates/frontend/bootstrap5";
            String file=resources+templateString+"/description.json";
            String json = Library.textFile(file);
            maptemplate = Tool.gson.fromJson(json, new TypeToken<Map<String, TemplateHtml>>() {
            }.getType());
            // Clearing every cache, not just template ones, also evicts cached store data and page
            // details, so they reload after a theme switch.
            for(String name: cacheManager.getCacheNames()){
                cacheManager.getCache(name).clear();
            }
        }
    }
    Map<String, TemplateHtml> getmaptemplate(){
        // Builds the same path and parses the same file as change(), but only returns the map; it
        // neither assigns maptemplate nor clears caches.
        Optional<OnlineStore> op=onlineStoreRepository.findByUser_Username(username);
        if(op.isPresent()) {
            OnlineStore os=op.get();
            String templateString="/templates/frontend";
            if(os.getTheme()!=null&&!os.getTheme().equals( "")){
                templateString="/templates/frontend/"+os.getTheme();
            }
            else templateString="/templates/frontend/bootstrap5";
            String file=resources+templateString+"/description.json";
            String json = Library.textFile(file);
            Map<String, TemplateHtml> maptemplate = Tool.gson.fromJson(json, new TypeToken<Map<String, TemplateHtml>>() {
            }.getType());
            return maptemplate;
        }
        else {
            System.out.println("no store for "+username);
            return null;
        }
    }

    /**
     * Returns the prefix without the leading /templates, e.g. "frontend/dark", with the same
     * bootstrap5 fallback, including when no store exists.
     */
    public String templateLocation(){
        Optional<OnlineStore> op=onlineStoreRepository.findByUser_Username(username);
        if(op.isPresent()) {
            OnlineStore os=op.get();
            if(os.getTheme()!=null&& !os.getTheme().equals( ""))
                return "frontend/"+os.getTheme();
            else return "frontend/bootstrap5";
        }
        else {
            return "frontend/bootstrap5";
        }
    }
    /**
     * Keys are items per row on Bootstrap's 12-column grid: 3 gives col-lg-4, since 12/3 is 4; any
     * other key, such as 5, gives null from getClassCol.
     */
    public final Map<Integer, String> cols= Map.of(3,"col-lg-4",4,"col-lg-3",6,"col-lg-2" );

    public String getClassCol(Integer key){
        return cols.get(key);
    }
}
