/*
 * Serves the sitemap index for the default user's store. It lists the common sitemap, then one
 * entry per 200-item page of public pages and of public products. Entry counts come from
 * repository counts rounded up. Each entry points at the group endpoint with a
 * "page-sitemap<N>.xml" or "product-sitemap<N>.xml" group, which that endpoint parses back into
 * page N. The Sitemapindex is marshalled with JAXB and its ns2-prefixed root is rewritten as a
 * default-namespace sitemapindex element.
 */
package com.selranix.shop.user.controller.onlinestore.sitemap;

import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.user.beans.onlinestore.form.Sitemap;
import com.selranix.shop.user.beans.onlinestore.form.Sitemapindex;
import com.selranix.shop.user.beans.onlinestore.form.XmlUrl;

import java.io.StringWriter;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/gian-hang")
@RestController
public class SitemapIndexController {

	@Autowired
	private PageRepository pageRepository;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;

	@Value("${default.user}")
	String username;

	@Autowired
	private ProductRepository productRepository;

	@Value("${server.port}")
	int port;

	@GetMapping("/sitemap_index.xml")

	@ResponseBody

	public  String main(){

		Optional<OnlineStore> os=onlineStoreRepository.findByUser_Username(username);

		// With no store for the configured user there is no domain for the entry URLs, so the body
		// is empty.
		if(os.isEmpty()){

			return "";

		}

		OnlineStore ol=os.get();

		Sitemapindex xmlUrlSet= new Sitemapindex();

		String url0=ol.getDomain();

		String prefix="";

		if(port==80||port==443) {
			prefix = url0;
		}else {
			prefix= url0+":"+port;
		}

		// The common sitemap entry is always listed first, whatever the page and product counts
		// are.
		xmlUrlSet.addUrl(new Sitemap(prefix + "/gian-hang/sitemap?group=common-sitemap.xml", XmlUrl.Priority.HIGH, XmlUrl.getDateTime()));

		// Must equal the 200-item page size of the group controller's queries, or index entries
		// and sitemap pages would no longer line up.
		int max=200;
		int offset=0;

		long countpublic=pageRepository.countPublicPage(username);

		// number of sitemap pages of max entries each
		if(countpublic%max==0) {

			offset=(int)countpublic/max;

		}else {

			// Ceiling division: 450 public pages give 450/200 = 2 plus 1, so three entries
			// page-sitemap1 to page-sitemap3; 400 give exactly 2, and 0 give none.
			offset=((int)countpublic/max)+1;

		}

		for(int i=0;i<offset;i++) {

			// Numbering starts at 1; the group controller subtracts one to get its zero-based
			// page.
			String url=prefix+"/gian-hang/sitemap?group=page-sitemap"+(i+1)+".xml";

			xmlUrlSet.addUrl(new Sitemap(url, XmlUrl.Priority.HIGH, XmlUrl.getDateTime()));

		}

		// Passes the same user, true flag and current time as the group controller's product
		// query, so counted and listed products are filtered alike.
		countpublic=productRepository.countPublicity(username,true,System.currentTimeMillis());

		// The same rounding is repeated for products.
		offset=0;
		
		if(countpublic%max==0) {
			offset=(int)countpublic/max;

		}else {

			offset=((int)countpublic/max)+1;

		}

		for(int i=0;i<offset;i++) {

			String url=prefix+"/gian-hang/sitemap?group=product-sitemap"+(i+1)+".xml";

			xmlUrlSet.addUrl(new Sitemap(url, XmlUrl.Priority.HIGH, XmlUrl.getDateTime()));

		}

		try {

			JAXBContext context = JAXBContext.newInstance(Sitemapindex.class);

			Marshaller marshaller = context.createMarshaller();

			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			StringWriter out = new StringWriter();

			marshaller.marshal(xmlUrlSet, out);

			String xml=out.toString();

			// Unlike the group sitemap, no XML declaration is added or removed here, so the
			// marshaller's own declaration stays at the top.
			xml=xml.replace("<ns2:sitemapindex xmlns:ns2=\"http://www.sitemaps.org/schemas/sitemap/0.9\">",
					"<sitemapindex xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.sitemaps.org/schemas/sitemap/0.9 http://www.sitemaps.org/schemas/sitemap/0.9/siteindex.xsd\" xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">"
					);

			xml=xml.replace("</ns2:sitemapindex>", "</sitemapindex>");
			
			return xml;

		}

		catch (Exception exc) {

			// A marshalling failure yields an empty body.
			return "";

		}

	}

}
