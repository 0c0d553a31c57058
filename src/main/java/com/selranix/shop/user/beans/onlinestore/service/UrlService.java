/*
 * Builds storefront URLs and reports the language taken from the LOCALE_STRING attribute of the
 * HTTP session. That key defaults to vi_VN and is mapped through MapData.language. Paths all start
 * with /gian-hang, some with the language segment inserted after it. domain() chooses the store's
 * own domain, or the server URL prefix from EnvUtil when the store has none.
 */
package com.selranix.shop.user.beans.onlinestore.service;

import com.selranix.shop.config.EnvUtil;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.user.beans.onlinestore.config.MapData;

import java.net.UnknownHostException;
import java.util.Optional;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class UrlService {
    @Value("${default.user}")
    String username;
    @Autowired
    HttpSession httpSession;
    @Autowired
    EnvUtil envUtil;
    @Autowired
    OnlineStoreRepository onlineStoreRepository;
    private String prefix;
    public String getUrl(String end){
        // A session without LOCALE_STRING falls back to vi_VN; a key missing from MapData.language
        // puts the text "null" into the path.
        String key=(String)httpSession.getAttribute("LOCALE_STRING");
        if(key==null )key="vi_VN";
        String lang=MapData.language.get(key);
        // end must begin with "/" to form a separate segment: getUrl("/cart") with language L
        // gives /gian-hang/L/cart.
        if(end!=null)return "/gian-hang/"+lang+end;
        return "/gian-hang/"+lang;
    }
    public String getUrl2(String end){
        if(end!=null)return "/gian-hang"+end;
        return "/gian-hang";
    }
    public String getUrl(String end,String lang){
        if(end!=null)return "/gian-hang"+"/"+lang+end;
        return "/gian-hang/"+lang;
    }
    public String getUrlNolang(String end){
        String key=(String)httpSession.getAttribute("LOCALE_STRING");
        if(key==null )key="vi_VN";
        String lang=MapData.language.get(key);
        // The language is looked up but used only when end is null; otherwise the path has no
        // language segment.
        if(end!=null)return "/gian-hang"+end;
        return "/gian-hang/"+lang;
    }
    public String getLang(){
        String key=(String)httpSession.getAttribute("LOCALE_STRING");
        if(key==null )key="vi_VN";
        return MapData.language.get(key);
    }
    public String getLangUrl(String end){
        return  "/gian-hang/language"+end;
    }
    // Store's own domain, or the server's URL prefix when the store has none
    public String domain(){
        Optional<OnlineStore> os= onlineStoreRepository.findByUser_Username(username);
        OnlineStore ol=os.orElse(null);
        // No store, or a null or empty domain, means the server URL prefix is used.
        if(ol==null||ol.getDomain()==null||ol.getDomain().equals("")){
            try {
                // prefix is an instance field, so if this lookup throws UnknownHostException, the
                // value from an earlier call is returned, or null on the first call.
                prefix=envUtil.getServerUrlPrefi();
            } catch (UnknownHostException e) {}
        }
        else prefix=ol.getDomain();
        return prefix;
    }
    public String checkCookie(){
        // Example: with language L this returns /gian-hang/L/check-cookie.
        return "/gian-hang" + "/{lang}/check-cookie".replace("{lang}",getLang());
    }
}
