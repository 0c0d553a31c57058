/*
 * Configures Spring Security. Users load through CustomUserService and passwords are checked with
 * BCrypt. The custom sign-in filter takes the slot of the standard username and password filter.
 * Every path outside an open list needs an authenticated user, and that list joins fixed paths
 * with the patterns of NoLoginUrl.get. An unauthenticated request for a protected path is sent to
 * /login.
 */
package com.selranix.shop.config;

import com.selranix.shop.service.impl.CustomUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.web.authentication.LoginUrlAuthenticationEntryPoint;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationSuccessHandler;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;
import org.springframework.security.web.session.HttpSessionEventPublisher;

import role.nologin.NoLoginUrl;

/**
 * Signs in through CustomAuthenticationFilter (POST /login). A failure answers 401, which
 * MyErrorController turns into a redirect to the posted login page with "?error". CSRF protection is on
 * (token in an HttpOnly cookie, so a page left open past the session still posts): forms with th:action
 * carry the _csrf field, script POSTs the X-XSRF-TOKEN header.
 */
@Configuration
@EnableWebSecurity
public class SecurityConfig extends WebSecurityConfigurerAdapter {

	@Autowired
	CustomUserService customUserService;

	@Bean
	public BCryptPasswordEncoder passwordEncoder() {
		return new BCryptPasswordEncoder();
	}

	/**
	 * Relays servlet session creation and destruction as Spring application events, which Spring
	 * Security's session tracking listens for.
	 */
	@Bean
	public HttpSessionEventPublisher httpSessionEventPublisher() {
		return new HttpSessionEventPublisher();
	}

	@Override
	protected void configure(AuthenticationManagerBuilder auth) throws Exception {
		auth.userDetailsService(customUserService).passwordEncoder(passwordEncoder());
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		CustomAuthenticationFilter filter = new CustomAuthenticationFilter();
		// Built with new rather than as a bean, so the authentication manager and the success
		// redirect must be set on it by hand.
		filter.setAuthenticationManager(authenticationManagerBean());
		filter.setAuthenticationSuccessHandler(new SimpleUrlAuthenticationSuccessHandler("/login-success"));

		List<String> open = new ArrayList<>(Arrays.asList("/login", "/error", "/bao-loi", "/bad-ip", "/bad-role",
				"/clear", "/test", "/ws/**", "/css/**", "/js/**", "/img/**", "/webjars/**"));
		for (String pattern : NoLoginUrl.get) {
			open.add(pattern.endsWith("/*") ? pattern + "*" : pattern);
		}

		// Order matters: the permitAll matchers must come before anyRequest().authenticated(),
		// which catches everything left over.
		http.csrf().csrfTokenRepository(new CookieCsrfTokenRepository())
				.and().authorizeRequests().antMatchers(open.toArray(new String[0])).permitAll()
				.anyRequest().authenticated()
				.and().exceptionHandling().authenticationEntryPoint(new LoginUrlAuthenticationEntryPoint("/login"))
				.and().addFilterAt(filter, UsernamePasswordAuthenticationFilter.class);
	}
}
