/*
 * Spring component that logs its creation and requests a JVM garbage collection every sixty
 * seconds.
 */
package com.selranix.shop.scheduled;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class ScheduledTasks {

	ScheduledTasks() {
		System.out.println("create ScheduledTasks");
	}
	
	@Scheduled(fixedRate = 60000)
	public void scheduleTaskWithFixedRate() {
       System.gc();
	}
}
