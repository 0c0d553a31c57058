/*
 * Username/password login filter that first copies request details into the HTTP session: the lang
 * and logintime parameters, the client address, the target parameter and the username. It then
 * builds a token from the submitted credentials, attaches request details and hands the token to
 * the configured AuthenticationManager. The loginUser attribute set here is what LoginFilter and
 * UserFilter later read to look up the user's allowed URLs.
 */
package com.selranix.shop.config;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.lang.Nullable;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

public class CustomAuthenticationFilter extends UsernamePasswordAuthenticationFilter {
    private static final String customToken = "jdjCustomToken";

    @Override
    public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response) throws AuthenticationException {
        // Any error while storing these attributes is printed and ignored, so the login attempt
        // still goes ahead.
        try {
            HttpSession httpSession = request.getSession();
            httpSession.setAttribute("LOCALE_STRING", request.getParameter("lang"));
            httpSession.setAttribute("logintime",request.getParameter("logintime"));
            httpSession.setAttribute("ip",request.getRemoteAddr());

        } catch (Exception exc) {
            exc.printStackTrace();
        }
        UsernamePasswordAuthenticationToken authRequest = getAuth(request);
        setDetails(request, authRequest);
        return this.getAuthenticationManager().authenticate(authRequest);
    }


    /**
     * getSession() returns the session already used above. authSegment and loginUser are stored
     * before authenticate runs, so they are set even when the credentials are rejected.
     */
    private UsernamePasswordAuthenticationToken getAuth(final HttpServletRequest request) {
        String username = obtainUsername(request);
        String password = obtainPassword(request);
        String target = request.getParameter("target");
        HttpSession httpSession = request.getSession();
        httpSession.setAttribute("authSegment",target);
        httpSession.setAttribute("loginUser",username);
        System.out.println("username " + username);
        return new UsernamePasswordAuthenticationToken(username, password);
    }

    @Nullable
    protected String obtainCustomToken(HttpServletRequest request) {
        return request.getParameter(customToken);
    }


}
