/*
 * Maps servlet error dispatches and uncaught controller exceptions to error views chosen by HTTP
 * status. It reads the container's error status attribute and puts the exception's printed stack
 * trace into the model as message. It returns a status-specific template for 404, 500, 403 and
 * 400. For 401 it redirects to a login path kept in the session. Any other case falls through to a
 * generic error view.
 */
package com.selranix.shop.user.controller.error;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class MyErrorController implements ErrorController {

	/**
	 * One method serves both as the /error endpoint and as a handler for any Exception, so both
	 * routes reach the same status-based view choice.
	 */
	@RequestMapping(value = "/error")
	@ExceptionHandler(Exception.class)
	public String handleError(HttpServletRequest request, Model model, Exception ex, 
			HttpServletResponse response, RedirectAttributes redirAttrs, HttpSession httpSession) {
		
		// The servlet container sets this attribute on an error dispatch. When it is absent, the
		// status block is skipped and the generic view is returned.
		Object status = request.getAttribute(RequestDispatcher.ERROR_STATUS_CODE);
		System.out.println("/error status "+status);
		

	    StringWriter sw = new StringWriter();
	    PrintWriter pw = new PrintWriter(sw);
	    ex.printStackTrace(pw);
	    
	    String sStackTrace = sw.toString(); 
	    System.out.println("sStackTrace "+sStackTrace+"- "+request.getContextPath());
	    
            if (status != null) {
            	
            	sw = new StringWriter();
            	pw = new PrintWriter(sw);
            	ex.printStackTrace(pw);
    		    sStackTrace = sw.toString(); 
    		    
            	model.addAttribute("message",sStackTrace);
            	
            	
            	// The attribute is parsed through its string form, so an Integer 404 becomes "404"
            	// and then 404. The comparisons below unbox it to compare with the int codes.
            	Integer statusCode = Integer.valueOf(status.toString());
        	    System.out.println("sStackTrace "+sStackTrace+"- "+request.getContextPath());

        	    if (statusCode == HttpStatus.NOT_FOUND.value()) {
        	    	return "lte/error/404";
        	    }
        	    
                if(statusCode == HttpStatus.INTERNAL_SERVER_ERROR.value()) {
        	    	System.out.println("handleError "+HttpStatus.INTERNAL_SERVER_ERROR.value());
        	    	return "lte/error/500";
        	    }
        	    
                // Only codes other than 404 and 500 reach this line, so only those views receive
                // statusCode.
                model.addAttribute("statusCode", statusCode);
                
        	    if (statusCode == 403) {
        	    	return "lte/error/403";
        	    }
        	    
        	    if (statusCode == HttpStatus.BAD_REQUEST.value()) {
        	    	return "lte/error/400";
        	    }
        	    
        	    // Unauthorized: send the user back to the login page stored in the session
        	    if (statusCode == 401) {
        	    	redirAttrs.addAttribute("message", "");
        	    	// The redirect target comes from the session. For a stored path P the result
        	    	// is redirect:P?error.
        	    	String r = (String) httpSession.getAttribute("authSegment") ;
        	    	String redirect = "redirect:" + r + "?error";
        	    	System.out.println(redirect);
        	    	return redirect;
        	    }                
            }
            
		// Reached when no status attribute exists, or for codes not matched above, such as 405.
		return "lte/error/error";
		
	    }
	
	/**
	 * Fills the 400 view with a fixed message instead of the exception details.
	 */
	public String notEnough(HttpServletRequest request,Model model, 
			MissingServletRequestParameterException ex){
	    model.addAttribute("message","Error");
	    return "lte/error/400";
	}

	@Override
	public String getErrorPath() {
		return null;
	}
	

}
