/*
 * Supplies address reference data: the full list of countries, and the TinhThanh records of one
 * country. Those records are looked up by country name, given either directly or through a country
 * id.
 */
package com.selranix.shop.admin.service.address;

import com.selranix.shop.domain.country.Country;
import com.selranix.shop.domain.vietnam.TinhThanh;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.country.CountryRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AddressService {
	@Autowired
	CountryRepository countryRepository;
	
	@Autowired
	TinhThanhRepository tinhThanhRepository;
	
	public List<Country> country(){		
		return (List<Country>) countryRepository.findAll();
	}
	
	public List<TinhThanh> getTinhThanh(int countryId){
		// Optional.get throws NoSuchElementException when no country has this id. Otherwise the id
		// is turned into the country's name, because TinhThanh records are fetched by name.
		Country c = countryRepository.findById(countryId).get();
		return getTinhThanh(c.getName());
	}
	
	public List<TinhThanh> getTinhThanh(String country){		
		return tinhThanhRepository.findByCountry(country);
	}
}
