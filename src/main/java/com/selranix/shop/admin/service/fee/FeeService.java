/*
 * Decides whether last month's usage fee is settled. It saves a new Fee when none exists yet.
 * checkFee returns false right away in free mode. Otherwise it derives last month from today's
 * day/month/year string and looks for a stored fee. For a stored unpaid fee, it asks the remote
 * client for the price and the unpaid count, and two or more unpaid fees end the process. For a
 * missing fee, it sends last month's order and import counts and saves the reply.
 */
package com.selranix.shop.admin.service.fee;

import com.selranix.shop.code.feign.WeatherClient;
import com.selranix.shop.domain.store.salesman.Fee;
import com.selranix.shop.h2database.H2Tool;
import com.selranix.shop.repository.bill.FeeRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;
import com.selranix.shop.user.service.importgoods.ImportGoodsService;
import com.selranix.shop.user.service.order.OrderService;

import constant.Tool;

import datetime.JavaTool;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeeService extends UserRepositoryService{
	
	@Autowired
	FeeRepository feeRepository;
	@Autowired H2Tool h2Tool;
	@Autowired
	private WeatherClient weatherClient; 
	@Autowired
	PricesService pricesService;
	@Autowired
	ImportGoodsService  importGoodsService;
	@Autowired OrderService    orderService;
	
	public FeeService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	public Fee save(Fee item) {
		return feeRepository.save(item);
	}
	public Optional<Fee> findByMonth(String month,String year){
		return feeRepository.findByUser_UsernameAndMonthAndYear(mySessionInfo.getUsername(),month,year);
	}
	public String lastMonthStatus(String month,String year) {
		return feeRepository.lastMonthFeeStatus(mySessionInfo.getUsername(), month, year);
	}
	public List<Fee> findAll(){
		return feeRepository.findByUser_Username(mySessionInfo.getUsername());
	}
	
	public boolean checkFee() {
		
		if(h2Tool.isFree()) {
			if(h2Tool.getDuration()>=36500) {
				System.out.println("Sử dụng hơn 36500 ngày");
			}
			return false;
		}
		String today = JavaTool.toDay();
		String[] arr = today.split("/");		
		if(Integer.valueOf(arr[0]).intValue() >=1) {
			String lastmonth;
			// Rolls back one month. Month 01 becomes 12 and the year drops by one. Month 03
			// becomes 02 with a leading zero, keeping the two-digit form used in lookups.
			if(arr[1].equals("01")) {
				arr[1] = "12";
				arr[2] = ""+(Integer.valueOf(arr[2])-1);
			}else {
				int n = Integer.valueOf(arr[1]);
				if(--n < 10) {
					arr[1] = "0"+n;
				}else {
					arr[1] = ""+n;
				}			
			}
			lastmonth = arr[1];
			Optional<Fee> optional = findByMonth(lastmonth, arr[2]);			
			if(optional.isPresent()) {
				String status = lastMonthStatus(lastmonth, arr[2]);
				if(status.equals("Đã thanh toán")) {
					return false;
				}			
								
				String price = null;
				// Up to ten attempts, one second apart. A successful call breaks out of the loop.
				// After the tenth failure the method returns false, the same result as a paid
				// month.
				for(int i=0;i<10;i++) {
					
					try {
						price = weatherClient.getPrice(lastmonth,arr[2],h2Tool.getKey()).getBody().toString();
						break;
					}catch(Exception exc) {
						exc.printStackTrace();
					}
					try {
						Thread.sleep(1000);
					}catch(Exception err) {}				
					System.out.println("Lỗi kết nối mạng");
					if(i==9) {
						 return false;
					}	
												
				}							
				Fee f = Tool.gson.fromJson(price, Fee.class);	
				// A reply with year "0" leaves the stored fee unchanged. Otherwise a paid remote
				// status is copied onto the stored fee, and the method returns false.
				if(! f.getYear().equals("0")) {						
					f.setUser(mySessionInfo.getCurrentUser());
					 if(f.getStatus().equals("Đã thanh toán")) {
						Fee fc = optional.get();
						fc.setStatus(f.getStatus());
						save(fc);					
						return false;			
					}				
				}
				// Two or more unpaid fees in the local table, or two or more reported by the
				// remote service, end the whole process through System.exit.
				long count = feeRepository.checkLimit("Chưa thanh toán");
				System.out.println("Hóa đơn chưa thanh toán "+count);
				if(count>=2) {
					System.exit(0);
				}
				
				String chuatratien = null;
				for(int i=0;i<10;i++) {
					try {
						chuatratien = weatherClient.getchuaTraTien(h2Tool.getKey()).getBody().toString();
						break;
					}catch(Exception exc) {
						exc.printStackTrace();
					}
					try {
						Thread.sleep(1000);
					}catch(Exception err) {}				
					System.out.println("Lỗi kết nối mạng");
					System.out.println("Lỗi kết nối mạng");
					if(i==9) {
						return false;
					}					
				}
								
				int chuatratienVal = Integer.valueOf(chuatratien);
				System.out.println("Hóa đơn chưa thanh toán "+chuatratienVal);
				if(chuatratienVal>=2) {
					System.exit(0);
				}
				
				return true;
			}
			
			// No fee is stored for last month yet. The finished-order and import counts for that
			// month go with the price request. The month and year are joined by a slash for the
			// import count.
			Fee f = new Fee();
			int countOrder    = (int)orderService.countFinishedOrder(lastmonth, arr[2]);
			int countImport   = (int)importGoodsService.count_month(lastmonth+"/"+arr[2]);
			
			String price = null;
			for(int i=0;i<10;i++) {
				try {
					price = weatherClient.getPrice(lastmonth,arr[2],countOrder,countImport,h2Tool.getKey()).getBody().toString();
					break;
				}catch(Exception exc) {
					exc.printStackTrace();
				}
				try {
					Thread.sleep(1000);
				}catch(Exception err) {}				
				System.out.println("Lỗi kết nối mạng");
				if(i==9) {
					 return false;
				}																	
			}	
			f = Tool.gson.fromJson(price, Fee.class);

			// The reply's id is replaced with 0, and today's date becomes the created date before
			// the fee is saved for the session user.
			f.setId(0L);
			System.out.println(price);
			f.setCreatedate(today);			
			f.setUser(mySessionInfo.getCurrentUser());
			save(f);				
		}
		
		return true;
		
	}
	
}
