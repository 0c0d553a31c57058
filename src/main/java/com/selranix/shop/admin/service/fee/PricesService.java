/*
 * Reads and saves Prices records. Paged listing, counting and id lookup are scoped to the session
 * username. getPrices queries by month and year without that username filter.
 */
package com.selranix.shop.admin.service.fee;

import com.selranix.shop.domain.store.salesman.Prices;
import com.selranix.shop.repository.bill.PricesRepository;
import com.selranix.shop.service.impl.MySessionInfo;
import com.selranix.shop.user.service.common.UserRepositoryService;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class PricesService extends UserRepositoryService{
	
	@Autowired PricesRepository pricesRepository;
	
	public PricesService(MySessionInfo mySessionInfo) {
		super(mySessionInfo);
	}
	/**
	 * month is parsed as a byte and year as an int, and the first match is returned. A non-numeric
	 * input, an empty result or any other exception is printed and gives null.
	 */
	public Prices getPrices(String month,String year) {
		System.out.println("pricesRepository month = "+month+" year "+year);
		try{
			List<Prices> prices = pricesRepository.findPrice(Byte.valueOf(month),Integer.valueOf(year));
			System.out.println("prices month "+prices.get(0).getMonth());
			return prices.get(0);
		}catch(Exception err) {
			err.printStackTrace();
			return null;
		}		
	}
	
	/**
	 * offset is a page index for PageRequest, not a row count.
	 */
	public List<Prices> findAll (int offset,int limit) {
		return pricesRepository.findByUser_Username(mySessionInfo.getUsername(),PageRequest.of(offset, limit));
	}
	public long countRows() {
		return pricesRepository.countByUser_Username(mySessionInfo.getUsername());
	}
	public Optional<Prices> findById(long id){
		return pricesRepository.findByUser_UsernameAndId(mySessionInfo.getUsername(),id);
	}
	public void save(Prices p) {
		pricesRepository.save(p);
	}
	
	
}
