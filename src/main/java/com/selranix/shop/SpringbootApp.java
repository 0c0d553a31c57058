/*
 * Configures the Spring Boot context from a properties file outside the classpath and, once the
 * context is up, runs ordered startup steps. The runner repeats the control-panel check, runs the
 * key check and records the application type. It then opens the login page in a browser, applies
 * the user fix-up and finally silences standard output.
 */
package com.selranix.shop;

import com.check.QuickThread;
import com.rmi.CheckPort;
import com.selranix.shop.admin.service.checkkey.CheckKeyService;
import com.selranix.shop.service.impl.CustomUserService;
import com.selranix.shop.updatedb.UpdateUser;

import constant.Tool;

import java.awt.Desktop;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * The path is relative to the working directory, so the process must start in the folder that
 * holds resources/application.properties.
 */
@PropertySource("file:./resources/application.properties")
@SpringBootApplication
@EnableFeignClients
@EnableScheduling
@EnableCaching
public class SpringbootApp implements CommandLineRunner  {
	

    @Autowired
    CustomUserService customUserService;
  
    @Autowired
    UpdateUser updateUser;
    
    @Value("${spring.jpa.hibernate.ddl-auto}") 
    String update;
    
    @Value("${server.deply.mode}") 
    String deploy;
    
    @Value("${server.deply.console}") 
    boolean console;
    
    @Value("${server.data.filelocation}") 
    String files;
    
    @Value("${server.data.thumb}")
	private String thumbFolder;
    
    @Autowired
    private CheckKeyService checkKeyService;

    public void run(String... args) {
    	
    	boolean check = CheckPort.checkControlPanel();
    	if(!check) QuickThread.ok();
     
    	checkKeyService.checkFree();
    	// The type is kept in a static field so code without bean access can read it.
    	Tool.apptype=checkKeyService.getType();
    	
    	// This is skipped where there is no desktop or no browse support. Errors from opening the
    	// page are printed and startup continues.
    	if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
	        try {
	            Desktop.getDesktop().browse(new URI("http://localhost:8080/login"));
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (URISyntaxException e) {
	            e.printStackTrace();
	        }
	    }
    	 // When updateDuration reports true, a notice is printed before QuickThread.ok is called.
    	 if(checkKeyService.updateDuration()) {
    		 System.out.println("Hơn 90 ngày chưa cập nhật");
    		    QuickThread.ok();
    	 }
       updateUser.fix();
    
        System.out.println("thumbFolder " + thumbFolder);
        System.out.println("app has been started");
        
        // Discard all further standard output
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
            }
        }));
    }
}
