/*
 * Starts the application by loading a native library at class initialization, running a
 * control-panel check, loading the database and starting an RMI server, then launching Spring with
 * a supplied environment and no banner.
 */
package com.selranix.shop;

import com.check.QuickThread;
import com.rmi.CheckPort;
import com.rmi.RMIServer;

import constant.cbdata.Unmodify;

import datetime.JavaTool;

import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;

public class ApplicationH2 {
	
	// Native helper library; a load failure is ignored here
	static {
		try {
			System.loadLibrary("javatool-cb");

		} catch (Exception | UnsatisfiedLinkError e) {

		}

	}

	public static void main(String[] args) {

		boolean check = CheckPort.checkControlPanel();
		if (!check) {
			QuickThread.ok();
		}
		System.out.println("JavaTool.loadDatabase();");
		JavaTool.loadDatabase();
		System.out.println("after JavaTool.loadDatabase();");
		System.out.println("start ApplicationH2 ");
		// Set before Spring runs so the runner's Desktop browse call is not disabled by headless
		// mode, since Spring keeps an existing value of this property.
		System.setProperty("java.awt.headless", "false");
		new RMIServer().start();
		SpringApplication app = new SpringApplication(SpringbootApp.class);
		app.setEnvironment(Unmodify.get());
		app.setBannerMode(Banner.Mode.OFF);
		app.run(args);

	}


}
