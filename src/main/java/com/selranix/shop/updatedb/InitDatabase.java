/*
 * Order matters here. Roles are saved before users, so each user can be linked to stored roles.
 * Users are saved before the default user is looked up to own the operations, customers, shipping
 * units, prices and online store.
 */
package com.selranix.shop.updatedb;

import com.selranix.shop.domain.app.app.Role;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.country.Country;
import com.selranix.shop.domain.store.money.operation.Operation;
import com.selranix.shop.domain.store.salesman.Prices;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.domain.store.transaction.customers.Customer;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.domain.vietnam.QuanHuyen;
import com.selranix.shop.domain.vietnam.TinhThanh;
import com.selranix.shop.domain.vietnam.XaPhuongData;
import com.selranix.shop.repository.UserRepository;
import com.selranix.shop.repository.address.TinhThanhRepository;
import com.selranix.shop.repository.app.RoleRepository;
import com.selranix.shop.repository.bill.PricesRepository;
import com.selranix.shop.repository.country.CountryRepository;
import com.selranix.shop.repository.customer.CustomerRepository;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.repository.unit.MoneyRepository;
import com.selranix.shop.repository.unit.UnitRepository;

import constant.RoleConstant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

import sample.InitData;

/**
 * Fills an empty database with the startup data of resources/data/init (through InitData), the
 * roles and the country, before the rest of the start runs.
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class InitDatabase implements CommandLineRunner {
	@Autowired RoleRepository roleRepository;
	@Autowired UserRepository userRepository;
	@Autowired CountryRepository countryRepository;
	@Autowired TinhThanhRepository tinhThanhRepository;
	@Autowired MoneyRepository moneyRepository;
	@Autowired UnitRepository unitRepository;
	@Autowired OperationRepository operationRepository;
	@Autowired OnlineStoreRepository onlineStoreRepository;
	@Autowired CustomerRepository customerRepository;
	@Autowired ShippingUnitRepository shippingUnitRepository;
	@Autowired PricesRepository pricesRepository;

	@Value("${default.user}")
	String defaultUser;

	public void run(String... args) {
		// A non-zero user count is the only sign of a filled database, so the whole fill is
		// skipped once any user exists.
		if (userRepository.count() != 0) {
			return;
		}
		// Runs before any of the InitData lists below is read.
		InitData.init();
		// The LinkedHashSet keeps ROLE_USER and ROLE_ADMIN first and drops any name that
		// RoleConstant.roleMap repeats, so each role name is saved once.
		Set<String> roleNames = new LinkedHashSet<>(Arrays.asList("ROLE_USER", "ROLE_ADMIN"));
		roleNames.addAll(RoleConstant.roleMap.values());
		for (String name : roleNames) {
			Role role = new Role();
			role.setName(name);
			roleRepository.save(role);
		}
		Country country = new Country();
		country.setName("Việt Nam");
		country.setLocale_name("vi_VN");
		country.setLanguage("vi");
		countryRepository.save(country);
		for (TinhThanh t : InitData.tinhthanh) {
			// The province keeps its country by name, not as a reference.
			t.setCountry(country.getName());
			// Back-links are set on every district and ward before the province is saved, so each
			// child points at its parent when it is written.
			for (QuanHuyen q : t.getQuanhuyen()) {
				q.setTinhthanh(t);
				for (XaPhuongData x : q.getXaphuong()) {
					x.setQuanhuyen(q);
				}
			}
			tinhThanhRepository.save(t);
		}
		moneyRepository.saveAll(InitData.money);
		unitRepository.saveAll(InitData.unit);
		for (User u : InitData.users) {
			Set<Role> roles = new HashSet<>();
			// Each role on a bundled user is swapped for the stored Role of the same name, so the
			// user links to rows saved above rather than to unsaved copies.
			for (Role r : u.getRole()) {
				roles.add(roleRepository.findByName(r.getName()));
			}
			u.setRole(roles);
			userRepository.save(u);
		}
		// default.user must name one of the bundled users. Otherwise owner is null, the loops
		// below link null, and owner.getFirstName() throws.
		User owner = userRepository.findByUsername(defaultUser);
		for (Operation o : InitData.operations) {
			o.setUser(owner);
			operationRepository.save(o);
		}
		for (Customer c : InitData.customers) {
			c.setUser(owner);
			customerRepository.save(c);
		}
		for (ShippingUnit s : InitData.shipingunit) {
			s.setUser(owner);
			shippingUnitRepository.save(s);
		}
		for (Prices p : InitData.prices) {
			p.setUser(owner);
			pricesRepository.save(p);
		}
		OnlineStore store = new OnlineStore();
		// The store is named after the owner's first name.
		store.setName(owner.getFirstName());
		store.setUser(owner);
		// this machine until the owner sets the store's own domain: links in mails and sitemaps
		// open the store here
		store.setDomain("http://localhost");
		onlineStoreRepository.save(store);
	}
}
