#!/usr/bin/env python3
"""Stands in for every backend the app talks to: the app's REST API (FMApiService), the kit's API
(PEApiService, PEReceiptApiService), the help centre's Parse server and S3. One HTTPS server on
127.0.0.1, port from --port (0: any free port), certificate made at start by a CA it also makes.
It keeps state in memory and answers each call from the request, that state and catalogue.json.
Plain HTTP, HTTP proxy requests and CONNECT tunnels are also served, so that hosts written in full
in the code (S3 buckets, the version file) reach it when the run sets it as its HTTP(S) proxy.
Prints "READY <base url> <ca cert path>" on stdout once it listens."""
import argparse, calendar, hashlib, itertools, json, os, re, secrets, socket, ssl, struct, subprocess, sys
import threading, time, uuid, zlib
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from socketserver import _SocketWriter
from urllib.parse import urlsplit, parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
CAT = json.load(open(os.path.join(HERE, 'catalogue.json'), encoding='utf-8'))
PROGRAMS = {p['id']: p for p in CAT['programs']}
REWARDS = {r['id']: dict(r, program_id=p['id']) for p in CAT['programs'] for r in p['rewards']}
FIDZ_REWARDS = {r['id']: r for r in CAT['fidz']['rewards']}
OFFERS = {o['id']: o for o in CAT['special_offers']}
COLLECTORS = {c['id']: c for c in CAT['collectors']}
PIECES = {x['ean']: (c, x) for c in CAT['collectors'] for x in c['pieces'] if 'ean' in x}
TYPES = {'CASH_BACK': 'CashbackLoyaltyReward', 'GIFT': 'GoodyLoyaltyReward', 'FIDZ': 'FidzLoyaltyReward'}
PRODUCTS = {x['ean']: dict(x, program_id=p['id']) for p in CAT['programs'] for x in p['products']}
LOCK = threading.RLock()
SEQ = itertools.count(1000)


class Err(Exception):
    def __init__(self, status, msg, error=None):
        super().__init__(msg)
        self.status, self.body = status, {'errors': msg, 'status': status, 'error': error or msg}


def date(t):
    return time.strftime('%Y-%m-%dT%H:%M:%S+0000', time.gmtime(t)) if t else None


def parse_date(s):
    return calendar.timegm(time.strptime(s[:19], '%Y-%m-%dT%H:%M:%S'))


def euros(x):
    return ('%.2f €' % x).replace('.', ',')


# ---- state -------------------------------------------------------------------------------------
USERS, TOKENS, S3KEYS, RECEIPTS, OBJECTS, RESETS, TICKETS, PARSE = {}, {}, {}, {}, {}, {}, [], {}
for cls, rows in CAT['parse'].items():
    PARSE[cls] = {'o%d' % i: dict(r, objectId='o%d' % i) for i, r in enumerate(rows)}


def by_email(email):
    return next((u for u in USERS.values() if email and u['email'] and u['email'].lower() == email.lower()), None)


def new_user(email=None, password=None):
    uid = next(SEQ)
    u = dict(id=uid, email=email, password=password, firstname=None, lastname=None, identified=bool(email),
             client_token=uuid.uuid4().hex, tokens=[], cards={}, fidz=CAT['fidz']['welcoming_fidz'],
             pot=0.0, cumulated=0.0, transfers=[], usages=[], threads=[], codes=[], devices={}, events=[],
             bank=None, paypal=None, targets=[], receipts=[], hidden_highlights=[],
             s3=(uuid.uuid4().hex[:20].upper(), secrets.token_hex(20)))
    S3KEYS[u['s3'][0]] = uid
    USERS[uid] = u
    w = CAT['welcome_message']
    add_thread(u, w['title'], w['content'], w.get('url'), w.get('button'))
    return u


def new_token(u):
    t = secrets.token_hex(24)
    TOKENS[t] = u['id']
    u['tokens'].append(t)
    return t


def add_thread(u, title, content, url=None, button='Voir'):
    tid = next(SEQ)
    u['threads'].append(dict(id=tid, title=title, messages=[dict(
        id=next(SEQ), author_type='admin', content=content, url=url, displayed_action=url and button, created_at=date(time.time()),
        read_at=None, treated_at=None, is_modal=False, is_one_time_action=False, is_action_required=False,
        message_actions=[])]))


def subscribe(u, pid):
    p = PROGRAMS.get(pid)
    if p is None:
        raise Err(404, 'Programme inconnu : %s' % pid, 'not_found')
    if p.get('parent_id'):  # a brand of a master program is held on the master's card
        return subscribe(u, p['parent_id'])
    if pid not in u['cards']:
        u['cards'][pid] = {'total': p['welcoming_points'], 'available': p['welcoming_points'], 'at': time.time()}


def credit(u, pid, points):
    subscribe(u, pid)
    u['cards'][pid]['total'] += points
    u['cards'][pid]['available'] += points


# ---- JSON views --------------------------------------------------------------------------------
def img(rq, kind, key, color='#9E9E9E', size='300x200'):  # images come from a plain-HTTP CDN, on the same port
    return '%s/img/%s/%s.png?c=%s&s=%s' % (rq.base.replace('https://', 'http://', 1), kind, key, color.lstrip('#'), size)


def reward_json(rq, u, r, pid, fidz=False):
    p = PROGRAMS.get(pid) or CAT['fidz']
    have = u['fidz'] if fidz else u['cards'].get(pid, {}).get('available', 0) if u else 0
    color = p['dominant_color']
    eans = [x['ean'] for x in p.get('products', [])]
    return dict(id=r['id'], name=r['name'], description=r.get('description', r['name']), type=TYPES.get(r['type'], r['type']),
                visibility='CATALOG', bar_codes=','.join(eans), is_eligibility_checking_enabled=bool(eans),
                image_url=img(rq, 'reward', r['id'], color), background_url=img(rq, 'reward_bg', r['id'], color),
                loyalty_program_id=pid, loyalty_program_name=p['name'], value=r['value'], fidz_value=r['value'] if fidz else r.get('fidz', 0),
                formatted_amount=euros(r['amount']) if r['amount'] else r['name'], label='%d pts' % r['value'],
                is_available=have >= r['value'], missing_points=max(0, r['value'] - have),
                progression_next_value=r['value'], progression_limit_in_words='%d points' % r['value'],
                claimable_with_receipt=True, claimable_without_receipt=True, is_visible=True, is_accessible_with_fidz=fidz,
                category_identifier=p.get('category'), dominant_color=color, background_dominant_color=color,
                belongs_to_app=True, is_targeted=bool(u and r['id'] in u['targets']), is_locked=False,
                already_asked=bool(u and any(x['reward_id'] == r['id'] and x['status'] == 'pending' for x in u['usages'])),
                flavor_ids=[])


def expiry(p, c):
    """A card lasts the program's validity_days from subscription (or its last renewal); the last 30 days are 'close'."""
    days = p.get('validity_days', 365)
    until = c.setdefault('until', c['at'] + days * 86400)
    close = until - time.time() < 30 * 86400
    return dict(expiration_scheduled_at=date(until), is_close_to_expiration=close, is_expiration_frozen=until < time.time(),
                expiration_percentage=int(min(100, max(0, 100 - (until - time.time()) * 100 / (days * 86400)))),
                renewal_available=close and bool(p.get('renewable')), is_renewing=bool(c.get('renewing')))


def card_json(rq, u, pid):
    p, c = PROGRAMS[pid], u['cards'][pid]
    cat = CAT['categories'].get(p['category'])
    col, rng = p['dominant_color'], composition_of(pid)
    off = rng is not None and favorite(u, rng) != pid  # the shared range earns on the favorite brand's card only
    return dict(id=pid, name=p['name'], catchphrase=p['tag_line'], brand_description=p['brand_description'],
                dominant_color=col, image_url=img(rq, 'logo', pid, col, '200x200'),
                recto_small_image_url=img(rq, 'card', pid, col), recto_large_image_url=img(rq, 'card', pid, col, '600x380'),
                verso_large_image_url=img(rq, 'card_back', pid, col, '600x380'), background_image_url=img(rq, 'bg', pid, col),
                eligible_brands_image_url=img(rq, 'brands', pid, col), total_points=c['total'], available_points=c['available'],
                belongs_to_app=True, flavor_switch_available=False, terms_url='%s/terms/%d' % (rq.base, pid), **expiry(p, c),
                brands=[dict(name=p['name'], image_url=img(rq, 'logo', pid, col, '200x200'))], loyalty_program_precisions=[],
                categories=[dict(identifier=p['category'], name=cat[0], color=cat[1], is_dark=True)] if cat else [],
                has_unavailable_composition=off, unavailable_composition_title=rng['generic_name'] if off else None,
                unavailable_composition_detail=rng['description'] if off else None)


def composition_of(pid):
    """The product range (catalogue 'compositions') this program shares with competing brands, if any."""
    return next((c for c in CAT.get('compositions', []) if pid in c['programs']), None)


def favorite(u, c):
    """The brand the user prefers for a shared range: their choice, else the first of its programs they hold."""
    chosen = (u or {}).get('favorites', {}).get(c['id'])
    return chosen[0] if chosen else next((q for q in c['programs'] if u and q in u['cards']), c['programs'][0])


def flavors_json(u, pid):
    """Flavor pid*100+1 earns on the shared range, pid*100+2 does not; the default one follows the user's favorite."""
    c = composition_of(pid)
    if c is None:
        return dict(flavors=[], default_loyalty_program_flavor_id=0, competitive_programs_ids=[])
    free = not (u or {}).get('favorites', {}).get(c['id']) and not any(u and q in u['cards'] for q in c['programs'])
    comp = lambda ok: [dict(composition_id=c['id'], short_name=c['short_name'], generic_name=c['generic_name'],
                            description=c['description'], explanation=c['explanation'], available=ok)]
    others = [q for q in c['programs'] if q != pid]
    return dict(flavors=[dict(id=pid * 100 + 1, flavor_compositions=comp(True), competitive_flavor_ids=[{'val': q * 100 + 1} for q in others]),
                         dict(id=pid * 100 + 2, flavor_compositions=comp(False), competitive_flavor_ids=[])],
                default_loyalty_program_flavor_id=pid * 100 + (1 if free or favorite(u, c) == pid else 2),
                competitive_programs_ids=[{'val': q} for q in others])


def choose_favorites(u, prefs):
    """Preferences sent by the app (LoyaltyPreferenceRequest): the program marked available becomes the favorite."""
    for x in prefs or []:
        ch = x.get('flavor_composition_choice') or {}
        if ch.get('available') and composition_of(x.get('loyalty_program_id')):
            u.setdefault('favorites', {})[ch.get('composition_id')] = (x['loyalty_program_id'], time.time())


def program_json(rq, u, p):
    col, mine = p['dominant_color'], bool(u and p['id'] in u['cards'])
    return dict(id=p['id'], name=p['name'], tag_line=p['tag_line'], brand_description=p['brand_description'],
                brand_html_description='<h1>%s</h1><p>%s</p><p><a href="fidmarques://rewards">Les récompenses</a></p>'
                % (p['name'], p['brand_description']), brand_html_base_url='%s/brands/%d/' % (rq.base, p['id']),
                dominant_color=col, slugs=p['slugs'], welcoming_points=p['welcoming_points'],
                points='%d points offerts' % p['welcoming_points'] if p['welcoming_points'] else '',
                image_url=img(rq, 'logo', p['id'], col, '200x200'), square_image_url=img(rq, 'logo', p['id'], col, '200x200'),
                left_aligned_small_logo_url=img(rq, 'logo', p['id'], col, '120x60'),
                recto_small_image_url=img(rq, 'card', p['id'], col), recto_large_image_url=img(rq, 'card', p['id'], col, '600x380'),
                background_image_url=img(rq, 'bg', p['id'], col),  # only a master program shows its eligible brands
                eligible_brands_image_url=img(rq, 'brands', p['id'], col) if p.get('master') else None,
                default_reward_id=p['rewards'][0]['id'], is_selected=mine, is_user_opted_in=mine, parent_id=p.get('parent_id', 0),
                scheme_identifier=p['slugs'], is_master_program=bool(p.get('master')), **flavors_json(u, p['id']),
                disclaimer_message=p.get('disclaimer'), brands=[dict(name=p['name'], image_url=img(rq, 'logo', p['id'], col, '200x200'))],
                loyalty_rewards=[dict(id=r['id'], loyalty_program_id=p['id'], value=r['value'], name=r['name'],
                                      description=r['name'], image_url=img(rq, 'reward', r['id'], col),
                                      formatted_value='%d pts' % r['value'], formatted_amount=euros(r['amount']),
                                      dominant_color=col, flavor_ids=[], expose_at_program_subscription=True) for r in p['rewards']],
                loyalty_program_precisions=[dict(title=x['title'], url=img(rq, 'precision', '%d-%d' % (p['id'], i), col),
                                                 is_obstrusive_on_selection=x.get('obstrusive', False), is_displayed_on_confirmation=True,
                                                 display_rank=i + 1, flavor_ids=[]) for i, x in enumerate(p.get('precisions', []))])


def user_json(u, token=None):
    return dict(id=u['id'], email=u['email'], firstname=u['firstname'], lastname=u['lastname'],
                client_token=u['client_token'], access_token=token or (u['tokens'] or [None])[-1],
                is_identified=u['identified'], referral_id='R%d' % u['id'],
                advertising_ids={'android': [d['advertising_id'] for d in u['devices'].values() if d.get('advertising_id')]},
                lanvoria_apps=[dict(client_token=u['client_token'], access_token=token or (u['tokens'] or [None])[-1])])


def settings_json(u):
    s = {k: v for k, v in CAT['settings'].items() if k != 'receipts_bucket'}
    return dict(s, user_id=u['id'], has_receipts=bool(u['receipts']), s3_access_key=u['s3'][0], s3_access_secret=u['s3'][1],
                upload_path='receipts/%d' % u['id'], previews_upload_path='previews/%d' % u['id'],
                shooting_events_upload_path='shooting_events/%d' % u['id'], snapshots_upload_path='snapshots/%d' % u['id'],
                is_experienced_with_shooter=len(u['receipts']) > 0, is_experienced_with_single_shoot=len(u['receipts']) > 0,
                is_experienced_with_multi_shoot=len(u['receipts']) > 2)


def kit_user_json(u, token):
    return {'user': dict(id=u['id'], email=u['email'], name=' '.join(filter(None, [u['firstname'], u['lastname']])) or None,
                         access_token=token, client_token=u['client_token'], is_identified=u['identified'],
                         partner_name=CAT['settings']['partner_name'], settings=settings_json(u))}


def account_json(u):
    if u['bank']:
        return 'bank_account', dict(id=u['id'], identifier=u['bank']['iban'][:4] + '…' + u['bank']['iban'][-4:],
                                    firstname=u['bank']['firstname'], lastname=u['bank']['lastname'], has_been_validated=True)
    if u['paypal']:
        return 'paypal_account', dict(id=u['id'], identifier=u['paypal']['email'], firstname=u['paypal']['firstname'],
                                      lastname=u['paypal']['lastname'])
    return None, None


def pot_json(u):
    p = dict(current_amount=round(u['pot'], 2), cumulated_amount=round(u['cumulated'], 2),
             formatted_current_gain='%.2f' % u['pot'], formatted_cumulated_gain='%.2f' % u['cumulated'])
    k, a = account_json(u)
    if k:
        p[k] = a
    return p


def refund_json(x):
    return dict(name=x['name'], amount=x['amount'], is_credited=x['status'] == 'accepted',
                formatted_status={'accepted': 'Crédité', 'pending': 'En attente'}.get(x['status'], x['status']))


def transfer_json(t, u):
    return dict(id=t['id'], amount=t['amount'], formatted_amount=euros(t['amount']), created_at=date(t['at']),
                sent_at=date(t['at']), type=t['kind'], is_credited=True, formatted_status='Virement envoyé',
                pot_refunds=[refund_json(x) for x in u['usages'] if x.get('transfer_id') == t['id']], other_app_pot_refunds=[])


def lanvoria_pot_json(u, transfer_id=None):
    """The refunds not yet transferred (or those of that transfer), and the transfer before them."""
    refunds = [x for x in u['usages'] if x['amount'] and x.get('transfer_id') == transfer_id]
    older = [t for t in u['transfers'] if transfer_id is None or t['id'] < transfer_id]
    d = dict(id=transfer_id or u['id'], pot=pot_json(u), pot_refunds=[refund_json(x) for x in refunds], other_app_pot_refunds=[])
    if older:
        d['previous_transfer_payment'] = transfer_json(older[-1], u)
    return d


def thread_json(t):
    return dict(id=t['id'], title=t['title'], messages=t['messages'], ids=[str(m['id']) for m in t['messages']])


def unread(u):
    return sum(1 for t in u['threads'] for m in t['messages'] if not m['read_at'])


def purchase_json(rq, x):
    p = PRODUCTS.get(x.get('claimed') or x['ean'])
    pid = p['program_id'] if p else 0
    col = PROGRAMS[pid]['dominant_color'] if pid else '#9E9E9E'
    d = dict(id=x['id'], product_id=x['id'], line_number=x['line'], quantity=1, name=x['name'], denomination_value=x['name'],
             product_bar_code=x['ean'], claimed_product_bar_code=x.get('claimed'), loyalty_state=x['state'],
             formatted_loyalty='+%d pts' % x['points'] if x['points'] else '', image_url=img(rq, 'product', x['ean'], col),
             loyalty_rejection_reason=x.get('reason'), user_denomination_scan=dict(is_eligible=False, completed=False, fidz_amount=0))
    if x.get('claim'):
        d['claim'] = claim_json(x['claim'])
    if x['state'] == 'challenged':
        d['is_probably_eligible_to_program'] = [dict(loyalty_program_id=pid, image_url=img(rq, 'logo', pid, col, '200x200'))]
    if (x.get('claimed') or x['ean']) in PIECES:  # the product is a collector's piece
        c, piece = PIECES[x.get('claimed') or x['ean']]
        d['collector_item'] = dict(id=piece['id'], collector_id=c['id'], dominant_color=c['dominant_color'],
                                   thumbnail_image_url=img(rq, 'piece', piece['id'], c['dominant_color'], '60x60'))
    if x['points']:
        d['loyalty_points'] = dict(id=x['id'], loyalty_program_id=pid, unit_points=x['points'], quantity=1,
                                   formatted_count='%d pts' % x['points'], dominant_color=col,
                                   image_url=img(rq, 'logo', pid, col, '200x200'))
    return d


def receipt_json(rq, r):
    return dict(id=r['id'], real_uuid=r['uuid'], message=r['message'], formatted_total=euros(sum(x['price'] for x in r['lines'])),
                has_content=bool(r['lines']), paid_at=date(r['at']), purchases_count=len(r['lines']),
                image_url='%s/%s/%s' % (rq.base, CAT['settings']['receipts_bucket'], r['keys'][0]) if r['keys'] else None,
                purchases=[purchase_json(rq, x) for x in r['lines']], loyalty_points=[], loyalty_reward_usages=[],
                claim_without_purchases=[claim_json(c) for c in r.get('claims', [])], receipt_instant_rewards=[])


def claim_json(c):
    return dict(id=c['id'], ean=c['ean'], product_picture_upload_bucket='lanvoria-com-user-captures',
                product_picture_upload_path=c['path'], product_picture_state=c['state'])


def waiting_json(rq, r):
    read, done = r['status'] != 'uploading', r['status'] == 'validated'
    steps = [('PHOTO DU TICKET', 'SUCCESS', 'Le ' + time.strftime('%d/%m', time.gmtime(r['at']))),
             ('LECTURE DU TICKET', 'SUCCESS' if read else 'PROCESSING', r['message'] or 'En cours...'),
             ('REVUE TICKET', 'SUCCESS' if done else 'WAITING' if read else 'IDLE', None)]
    pic = '%s/%s/%s' % (rq.base, CAT['settings']['receipts_bucket'], r['keys'][0]) if r['keys'] else ''
    act = None if done else dict(action='review', content='Revoir le ticket') if r['lines'] else dict(action='refresh', content='Modifier')
    return dict(id=r['id'], uuid=r['uuid'], captured_at=date(r['at']), is_pending=not done, image_url=pic, preview_image_url=pic, action_button=act,
                active_state=r['status'], is_cancel_allowed=r['status'] in ('uploading', 'processed'),
                is_recapture_allowed=r['status'] != 'validated', open_to_refund_requests=r['status'] == 'processed',
                requested_reward_ids=[], lifecycle=[dict(title=t, state=s, content=c, progress=100 if s == 'SUCCESS' else 0) for t, s, c in steps])


def lottery_json(rq, u):
    """The draw (catalogue 'lottery') that the user's last receipt with one of its program's products offered, if any."""
    chance, l = u.get('lottery'), CAT['lottery']
    if chance is None:
        return None
    url = '%s/lottery/%d/' % (rq.base, l['id'])
    return dict(enabled=not chance['played'], usable=not chance['played'], shooter_badge_url=img(rq, 'lottery', l['id'], l['color'], '96x96'),
                shooter_introduction_url=url + 'shooter', introduction_url=url + 'introduction?',
                game_url=url + 'game?receipt=%d' % chance['receipt'])


def home_json(rq, u):
    visible = sorted(u['cards'])
    rewards = [reward_json(rq, u, r, pid) for pid in visible for r in PROGRAMS[pid]['rewards']]
    return dict(user=user_json(u, rq.token), cards=[card_json(rq, u, pid) for pid in visible], rewards=rewards,
                special_offers=[offer_json(rq, u, o) for o in CAT['special_offers'] if offer_state(u, o['id']) != 'rejected'],
                highlights=highlights(rq, u), card_slots=[], collectors=[collector_json(rq, u, c) for c in CAT['collectors']],
                message_threads=[thread_json(t) for t in u['threads'][-10:]], has_archived_feeds=len(u['threads']) > 10,
                transfers=[transfer_json(t, u) for t in u['transfers']],
                loyalty_reward_usages=[dict(id=x['id'], name=x['name'], status=x['status'], short_status=x['status'],
                                            loyalty_program_name=x['program'], accepted_at=date(x['at']),
                                            refunded_amount=x['amount'], formatted_refunded_amount=euros(x['amount']))
                                       for x in u['usages']],
                pot=pot_json(u), lanvoria_pot=pot_json(u),
                user_fidz=dict(id=CAT['fidz']['id'], name=CAT['fidz']['name'], dominant_color=CAT['fidz']['dominant_color'],
                               total_fidz=u['fidz'], available_fidz=u['fidz'], loyalty_program_precisions=[],
                               image_url=img(rq, 'logo', 'fidz', CAT['fidz']['dominant_color'], '200x200'),
                               recto_large_image_url=img(rq, 'card', 'fidz', CAT['fidz']['dominant_color'], '600x380'),
                               verso_large_image_url=img(rq, 'card_back', 'fidz', CAT['fidz']['dominant_color'], '600x380'),
                               rewards=[reward_json(rq, u, r, CAT['fidz']['id'], True) for r in CAT['fidz']['rewards']]),
                misc=dict(unread_messages_count=unread(u), available_loyalty_programs_count=len(PROGRAMS) - len(u['cards']),
                          display_add_programs=len(PROGRAMS) > len(u['cards']),
                          waiting_receipts_count=sum(1 for r in u['receipts'] if RECEIPTS[r]['status'] in ('uploading', 'processed')),
                          waiting_transfers_count=0, waiting_transfers_amount=0.0, waiting_coupons_count=0,
                          extra_menu_actions=[dict(display_name=a['display_name'], title=a['title'], index=i,
                                                   icon_url=img(rq, 'menu', a['page'], a['color'], '48x48'),
                                                   url='%s/pages/%s' % (rq.base, a['page']))
                                              for i, a in enumerate(CAT['extra_menu_actions'])],
                          lottery=lottery_json(rq, u), lottery_available=bool(u.get('lottery') and not u['lottery']['played']), is_onboarding_club=False,
                          receipts_quota_exceeded=False, unread_loyalty_program_ids=[],
                          on_boarding_step='O' if u['receipts'] or u.get('tutorial_done') else None,
                          feedback_form_id=next((f for f in sorted(FORMS) if f not in u.get('surveys', ())), None)))


# ---- routes ------------------------------------------------------------------------------------
ROUTES = []


def route(method, pattern):
    def deco(f):
        ROUTES.append((re.compile(method + '$'), re.compile(pattern + '$'), f))
        return f
    return deco


def code_of(code):
    c = next((c for c in CAT['activation_codes'] if c['code'].upper() == (code or '').strip().upper()), None)
    if c is None:
        return None
    start = parse_date(c['start']) if 'start' in c else STARTED - 86400
    end = parse_date(c['end']) if 'end' in c else start + c['days'] * 86400
    return dict(c, s=start, e=end)


def use_code(u, code):
    c = code_of(code)
    if c is None or not c['s'] <= time.time() <= c['e']:
        raise Err(422, 'Ce code n\'est pas valide.' if c is None else 'Ce code a expiré.', 'invalid_code')
    if c['code'] in u['codes']:
        raise Err(422, 'Vous avez déjà utilisé ce code.', 'already_used')
    u['codes'].append(c['code'])
    credit(u, c['program_id'], c['points'])
    return c


@route('GET', '/api/fidmarques/v2/marketing_attribution_campaigns/activation_codes')
def activation_codes(rq):
    return [{'activation_code': dict(code=c['code'], validity_start=date(c['s']), validity_end=date(c['e']),
                                     intersticial_url='%s/codes/%s' % (rq.base, c['code']), immediate_reward_ids='')}
            for c in map(code_of, (c['code'] for c in CAT['activation_codes'])) if c['s'] <= time.time() <= c['e']]


@route('GET', '/api/fidmarques/v2/marketing_attribution_campaigns/validate_code')
def validate_code(rq):
    try:
        if rq.user is None:
            c = code_of(rq.q('code'))
            if c is None or not c['s'] <= time.time() <= c['e']:
                raise Err(422, 'Ce code n\'est pas valide.' if c is None else 'Ce code a expiré.')
        else:
            c = use_code(rq.user, rq.q('code'))
    except Err as e:
        return {'validation_reply': dict(success=False, title='Code refusé', message=e.body['errors'])}
    return {'validation_reply': dict(success=True, title=c['title'], intersticial_url='%s/codes/%s' % (rq.base, c['code']),
                                     message=c['message'] % dict(points=c['points'], program=PROGRAMS[c['program_id']]['name']),
                                     scheme_url='fidmarques://card/%d' % c['program_id'])}


def web_page(title, body):
    """A page for IntersticialWebView, which calls startAnimation() and stopAnimation() on it."""
    page = ('<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">'
            '<script>function startAnimation(){} function stopAnimation(){}</script></head>'
            '<body style="background:#fff;color:#212121;font-family:sans-serif"><h2>%s</h2>%s</body></html>') % (title, body)
    return 200, page.encode('utf-8'), {'Content-Type': 'text/html; charset=utf-8'}


@route('GET', '/onboarding')
def onboarding_page(rq):
    """The launcher's onboarding page: the programs named in Loyalty-Program-Ids, a sign-up form and the app's links."""
    ids = [int(i) for i in re.findall(r'\d+', rq.headers.get('Loyalty-Program-Ids') or '') if int(i) in PROGRAMS]
    rows = ''.join('<p><label><input type="checkbox" name="loyalty_program_ids[]" value="%d" checked> <b>%s</b> : %s</label>%s'
                   '<br><a href="app://capture_product_selfie?trademark_id=%d&amp;uuid=%s">Un selfie avec %s</a></p>'
                   % (p['id'], p['name'], p['tag_line'],
                      ''.join('<br><label><input type="checkbox" name="reward_ids[]" value="%d"> %s (%d pts)</label>'
                              % (r['id'], r['name'], r['value']) for r in p['rewards']), p['id'], uuid.uuid4(), p['name'])
                   for p in map(PROGRAMS.get, ids))
    return web_page('Vos marques, vos remises', (
        '<form action="app://signup" method="get">%s'
        '<p><input type="email" name="user[email]" placeholder="Adresse e-mail"></p>'
        '<p><input type="password" name="user[password]" placeholder="Mot de passe"></p>'
        '<p><input type="text" name="activation_code" placeholder="Code (facultatif)"></p>'
        '<p><button type="submit">Créer mon compte</button></p></form>'
        '<p><a href="app://shoot">Essayer sans compte : photographier un ticket</a></p>'
        '<p><a href="app://close?skip_tuto=false">Voir la présentation</a></p>') % (rows or '<p>Aucun programme proposé.</p>'))


@route('GET', r'/codes/(\w+)')
def code_page(rq, code):
    """The page of an activation code (its intersticial_url): what the code gives."""
    c = code_of(code)
    if c is None:
        raise Err(404, 'Ce code n\'est pas valide.', 'invalid_code')
    given = c['message'] % dict(points=c['points'], program=PROGRAMS[c['program_id']]['name'])
    if not c['s'] <= time.time() <= c['e']:
        given = 'Ce code a expiré.'
    return web_page(c['title'], '<p>%s</p><p><a href="app://close?skip_tuto=true">Créer mon compte</a></p>'
                    '<p><a href="app://close?skip_tuto=false">Fermer</a></p>' % given)


@route('GET', '/api/fidmarques/v3/loyalty_programs')
def programs(rq):
    return [program_json(rq, rq.user, p) for p in CAT['programs']]


@route('POST', '/api/fidmarques/v2/users')
def sign_up(rq):
    body = rq.json
    user = body.get('user') or {}
    email, password = (user.get('email') or '').strip() or None, user.get('password')
    if email and by_email(email):
        raise Err(422, 'Un compte existe déjà avec cet email.', 'email_taken')
    if email and not re.match(r'[^@\s]+@[^@\s]+\.\w+$', email):
        raise Err(422, 'L\'adresse email n\'est pas valide.', 'invalid_email')
    if email and len(password or '') < 6:
        raise Err(422, 'Le mot de passe doit faire au moins 6 caractères.', 'invalid_password')
    known = [USERS[TOKENS[t['access_token']]] for t in user.get('existing_tokens') or []
             if isinstance(t, dict) and t.get('access_token') in TOKENS]
    if known and not email:
        rq.token = new_token(known[0])
        return home_json(rq, known[0])
    u = new_user(email, password)
    u['firstname'], u['lastname'] = user.get('firstname'), user.get('lastname')
    if body.get('activation_code'):
        use_code(u, body['activation_code'])
    for pid in re.findall(r'\d+', str(body.get('loyalty_program_ids') or '')):
        subscribe(u, int(pid))
    rq.token = new_token(u)
    return home_json(rq, u)


@route('PUT', '/api/fidmarques/v1/users/enter')
def sign_in(rq):
    user = rq.json.get('user') or {}
    u = by_email((user.get('email') or '').strip())
    if u is None or u['password'] != user.get('password'):
        raise Err(401, 'Email ou mot de passe incorrect.', 'invalid_credentials')
    return {'user': user_json(u, new_token(u))}


@route('POST', '/api/v2/users')
def kit_authenticate(rq):
    user = rq.json.get('user', rq.json)
    u = by_email((user.get('email') or '').strip())
    if u is None or u['password'] != user.get('password'):
        raise Err(401, 'Email ou mot de passe incorrect.', 'invalid_credentials')
    return kit_user_json(u, new_token(u))


@route('POST', '/api/fidmarques/v3/users/identify')
def identify(rq):
    u, f = rq.need_user(), rq.form
    email, password = (f.get('email') or '').strip(), f.get('password') or ''
    other = by_email(email)
    if other is not None and other is not u:
        if other['password'] != password:
            raise Err(422, 'Un compte existe déjà avec cet email et ce mot de passe ne correspond pas.', 'email_taken')
        rq.token = new_token(other)
        return 250, home_json(rq, other)
    if not re.match(r'[^@\s]+@[^@\s]+\.\w+$', email) or len(password) < 6:
        raise Err(422, 'Email ou mot de passe invalide (6 caractères minimum).', 'invalid')
    u.update(email=email, password=password, identified=True)
    return home_json(rq, u)


@route('GET', '/api/v3/users/recent_password_recovery')
def recent_recovery(rq):
    t = RESETS.get((rq.q('email') or '').lower())
    return {'is_first_call': t is None or time.time() - t[-1] > 86400}


@route('POST', '/api/v3/users/reset_password')
def reset_password(rq):
    email = ((rq.json.get('user') or {}).get('email') or '').strip()
    if by_email(email) is None:
        raise Err(404, 'Aucun compte n\'est associé à cette adresse.', 'not_found')
    RESETS.setdefault(email.lower(), []).append(time.time())


@route('POST', '/api/v3/users/failed_password_recovery_feedback')
def reset_feedback(rq):
    TICKETS.append(dict(kind='password_recovery', email=rq.q('email'), client_id=rq.q('client_id'), at=time.time()))


@route('POST', '/api/v3/users/logout')
def logout(rq):
    rq.need_user()
    TOKENS.pop(rq.token, None)


@route('GET', '/api/fidmarques/v3/users/home')
def home(rq):
    return home_json(rq, rq.need_user())


@route('PUT', '/api/v3/users/update_data')
def update_data(rq):
    u, user = rq.need_user(), rq.json.get('user') or {}
    u['firstname'], u['lastname'] = user.get('firstname', u['firstname']), user.get('lastname', u['lastname'])


@route('POST', '/api/fidmarques/v1/users/me')
def user_data(rq):
    rq.need_user()['position'] = (rq.json.get('lat'), rq.json.get('lon'))


@route('GET', '/api/v2/users/settings')
def settings(rq):
    return {'settings': settings_json(rq.need_user())}


@route('POST', '/api/v2/devices')
def devices(rq):
    u, d = rq.need_user(), rq.json.get('device') or {}
    if not d.get('uuid'):
        raise Err(422, 'uuid manquant', 'invalid')
    u['devices'].setdefault(d['uuid'], {}).update({k: v for k, v in d.items() if v is not None})
    return 201, {}


@route('PUT', '/api/private/v2/devices/(add_advertising_id|revoke_advertising_tracking)')
def advertising(rq, action):
    u, b = rq.need_user(), rq.json
    u['devices'].setdefault(b.get('uuid') or '?', {})['advertising_id'] = b.get('advertising_id') if action[0] == 'a' else None


@route('POST', '/api/private/v2/events')
def events(rq):
    rq.need_user()['events'].append(rq.json)


@route('GET', '/api/private/v2')
def server_time(rq):
    return {'time': date(time.time())}


@route('GET', '/api/v2/settings/shooter')
def shooter_settings(rq):
    t = CAT['shooter_thresholds']
    return dict(t['default'], **t.get((rq.q('device_model') or '').lower(), {}))


@route('(GET|PUT)', '/(?:mobile/versions/)?fm_android.json')
def last_version(rq, method):
    """The version file on the CDN; a PUT publishes a new one (as the release upload would)."""
    if method == 'PUT':
        CAT['version'] = rq.json.get('version') or rq.json
    return {'version': CAT['version']}


@route('(GET|POST)', r'/api/fidmarques/v2/callbacks/([\w-]+)')
def api_callback(rq, method, name):
    """The API callback a deep link carries (ApiCallbackEvent): recorded, and answered with what was received."""
    u = rq.need_user()
    params = rq.json if method == 'POST' else {k: v[0] for k, v in rq.query.items()}
    u.setdefault('callbacks', []).append(dict(name=name, method=method, params=params, at=time.time()))
    got = ', '.join('%s=%s' % kv for kv in sorted(params.items()))
    return {'status': 'success', 'message': 'Demande « %s » prise en compte%s.' % (name, ' (%s)' % got if got else '')}


HIGHLIGHTS = [('add_cards', lambda u: len(u['cards']) < len(PROGRAMS), lambda u: 'Ajoutez vos premières cartes' if not u['cards'] else
               '%d autres cartes à découvrir' % (len(PROGRAMS) - len(u['cards'])), 'Ajouter', 'fidmarques://show_programs'),
              ('first_receipt', lambda u: u['cards'] and not u['receipts'], lambda u: 'Photographiez votre premier ticket',
               'Voir les cadeaux', 'fidmarques://rewards'),
              ('pot', lambda u: u['pot'] > 0, lambda u: 'Votre cagnotte : ' + euros(u['pot']), 'Voir', 'fidmarques://pot')]


def highlights(rq, u):
    """What-now cards computed from the account; id = place in HIGHLIGHTS, deleted ones stay hidden.
    displayed_at and clicked_button are what the app reported (highlight_action)."""
    log = u.setdefault('highlight_log', {})
    return [dict(id=i + 1, template_class_name='HtmlWithButtons', expandable=False, is_visible_in_home=True,
                 is_visible_in_rewards_inbox=False, is_modal=False, display_time=0, rewards_inbox_title=text(u),
                 expiration_event='receipt_shot' if key == 'first_receipt' else None,
                 displayed_at=log.get(key, {}).get('displayed_at'), clicked_button=log.get(key, {}).get('button'),
                 data=dict(objective_text=text(u), action_text=b, button_text=b, target_url=url, current_gain=u['pot'],
                           buttons=[dict(type='DiscoverButton', label=b, url=url, color='#1E88E5', is_visible_in_home=True),
                                    dict(type='NoButton', label='Non merci', color='#9E9E9E', is_visible_in_home=True)]))
            for i, (key, shown, text, b, url) in enumerate(HIGHLIGHTS) if shown(u) and key not in u['hidden_highlights']]


@route('GET', '/api/fidmarques/v2/highlight_users')
def get_highlights(rq):
    return {'highlights': highlights(rq, rq.need_user())}


@route('(POST|PUT|DELETE)', r'/api/fidmarques/v2/highlight_users/(\d+)(/displayed)?')
def highlight_action(rq, method, hid, displayed):
    u = rq.need_user()
    if not any(h['id'] == int(hid) for h in highlights(rq, u)):
        raise Err(404, 'Highlight inconnu', 'not_found')
    key = HIGHLIGHTS[int(hid) - 1][0]
    log = u['highlight_log'].setdefault(key, {})
    if method == 'DELETE':
        u['hidden_highlights'].append(key)
    elif displayed:
        log['displayed_at'] = date(time.time())
    else:
        log.update(button=rq.q('button'), position=rq.q('position'))


@route('GET', r'/app/web/highlight_users/(\d+)')
def highlight_page(rq, hid):
    """The page HtmlWithButtonsHighlightView shows (token in the query)."""
    h = next((h for h in highlights(rq, rq.need_user()) if h['id'] == int(hid)), None)
    if h is None:
        raise Err(404, 'Highlight inconnu', 'not_found')
    page = '<html><body><h3>%s</h3></body></html>' % h['data']['objective_text']
    return 200, page.encode('utf-8'), {'Content-Type': 'text/html; charset=utf-8'}


def plain_page(title, text, link, label):
    """A page that says one thing and ends in one link."""
    return web_page(title, '<p>%s</p><a href="%s">%s</a>' % (text, link, label))


@route('GET', r'/lottery/(\d+)/(shooter|introduction)')
def lottery_page(rq, lid, which):
    """Shown in Home's floating menu (shooter) and over Home (introduction, from the menu when origin=shooter)."""
    l = CAT['lottery']
    if int(lid) != l['id']:
        raise Err(404, 'Tirage inconnu', 'not_found')
    if which == 'shooter':
        return plain_page(l['name'], 'Un ticket = une chance de gagner %d fidz.' % l['prize_fidz'], 'app://show_lottery_details', 'Voir le règlement')
    tip = ' Prenez un ticket en photo avec le bouton + pour participer.' if rq.q('origin') == 'shooter' else ''
    return plain_page(l['name'], l['rules'] + tip, 'app://close', 'J\'ai compris')


@route('GET', r'/lottery/(\d+)/game')
def lottery_game(rq, lid):
    """The draw of the user's chance (token in the query): won when user id + receipt id is a multiple of one_in."""
    u, l = rq.need_user(), CAT['lottery']
    chance = u.get('lottery')
    if int(lid) != l['id'] or chance is None or str(chance['receipt']) != rq.q('receipt'):
        raise Err(404, 'Tirage inconnu', 'not_found')
    if not chance['played']:
        chance['played'], chance['won'] = True, (u['id'] + chance['receipt']) % l['one_in'] == 0
        u['fidz'] += l['prize_fidz'] if chance['won'] else 0
    text = 'Gagné : %d fidz sur votre carte !' % l['prize_fidz'] if chance['won'] else 'Perdu, retentez votre chance au prochain ticket.'
    return plain_page(l['name'], text, 'app://close', 'Fermer')


@route('GET', r'/pages/([\w-]+)')
def menu_page(rq, name):
    """The page of a drawer's extra row (catalogue 'extra_menu_actions')."""
    a = next((a for a in CAT['extra_menu_actions'] if a['page'] == name), None)
    if a is None:
        raise Err(404, 'Page inconnue', 'not_found')
    return plain_page(a['title'], a['content'], a['link'], a['label'])


# ---- kit receipts, S3 --------------------------------------------------------------------------
@route('POST', '/api/v2/receipts')
def post_receipt(rq):
    u, b = rq.need_user(), rq.json
    if not b.get('device_uuid') or not b.get('receipt_subpictures_uuid'):
        raise Err(422, 'device_uuid et receipt_subpictures_uuid sont requis', 'invalid')
    if b.get('receipt_to_replace_id'):
        old = RECEIPTS.get(int(b['receipt_to_replace_id']))
        if old is None or old['user'] != u['id']:
            raise Err(404, 'Ticket à remplacer inconnu', 'not_found')
        old['status'] = 'replaced'
    count, uuids = int(b.get('receipt_subpictures_count') or 1), b['receipt_subpictures_uuid']
    uuids = uuids if isinstance(uuids, list) else ['%s-%d' % (uuids, i + 1) for i in range(count)]
    rid = next(SEQ)
    eans = b.get('scanned_eans') or []
    eans = eans if isinstance(eans, list) else [e for e in str(eans).split(',') if e]
    r = dict(id=rid, uuid=str(uuid.uuid4()), user=u['id'], at=time.time(), status='uploading', subpictures=uuids,
             count=len(uuids), notified=[], keys=[], eans=eans,
             reward_ids=b.get('loyalty_reward_ids'), upload_path=b.get('upload_path'), message=None, lines=[],
             offers=b.get('offer_identifiers') or [], body=b)
    RECEIPTS[rid] = r
    u['receipts'].append(rid)
    offered = any(PRODUCTS.get(e, {}).get('program_id') == CAT['lottery']['program_id'] for e in eans)
    if offered:
        u['lottery'] = dict(receipt=rid, played=False, won=False)
    return 201, dict(receipt_id=rid, uuid=r['uuid'], receipt_instant_rewards=[], offers_identifiers=r['offers'],
                     lottery=lottery_json(rq, u) if offered else None)


@route('PUT', '/api/v2/receipt_subpictures/([^/]+)')
def subpicture_uploaded(rq, sp):
    u, b = rq.need_user(), rq.json
    r = RECEIPTS.get(int(b.get('receipt_id') or 0))
    if r is None or r['user'] != u['id'] or sp not in r['subpictures'] or b.get('receipt_subpicture_id', sp) != sp:
        raise Err(404, 'Sous-image inconnue', 'not_found')
    key = '%s/%s.jpg' % (r['upload_path'] or settings_json(u)['upload_path'], sp)
    if (CAT['settings']['receipts_bucket'], key) not in OBJECTS:
        raise Err(409, 'Image non reçue : %s' % key, 'missing_upload')
    if sp not in r['notified']:
        r['notified'].append(sp)
        r['keys'].append(key)
    if len(r['notified']) >= r['count'] and r['status'] == 'uploading':
        read_receipt(r)


def read_receipt(r):
    """The receipt is read from the EANs the kit sent with it: each known product is a line."""
    u = USERS[r['user']]
    for i, ean in enumerate(r['eans']):
        p = PRODUCTS.get(ean)
        r['lines'].append(dict(id=next(SEQ), line=i + 1, ean=ean, name=p['name'] if p else 'Article %s' % ean,
                               price=p['price'] if p else 0.0, points=0, state='unknown'))
    score(u, r)
    r['status'] = 'processed'
    r['message'] = '%d article(s) lu(s)' % len(r['lines'])
    add_thread(u, 'Ticket lu', 'Votre ticket du %s a été lu : %s.' % (time.strftime('%d/%m', time.gmtime(r['at'])), r['message']),
               'fidmarques://receipt/%d/review' % r['id'])


def score(u, r):
    for x in r['lines']:
        p = PRODUCTS.get(x.get('claimed') or x['ean'])
        eligible = p is not None and p['program_id'] in u['cards']
        x['points'], x['state'] = (p['points'], 'credited') if eligible else (0, 'rejected_no_subscription' if p else 'rejected')
        x['reason'] = 'Inscrivez-vous au programme %s pour obtenir ces points.' % PROGRAMS[p['program_id']]['name'] if p and not eligible else None
        if x.get('claim') and not eligible:
            x['state'] = x['claim']['state']
        elif p and not eligible and PROGRAMS[p['program_id']].get('trusting_card'):
            x['state'] = 'challenged'  # the brand trusts its store card: the user may say they showed it at the till


@route('POST', '/api/v3/shooting_events')
def shooting_events(rq):
    rq.need_user()['events'].append({'storyboard': rq.json})
    return 201, {}


XML = {'Content-Type': 'application/xml'}


def s3_auth(rq):
    a = rq.headers.get('Authorization') or ''
    m = re.search(r'Credential=([^/,\s]+)/', a) or re.match(r'AWS ([^:]+):', a)
    return bool(m and m.group(1) in S3KEYS)


def s3_body(rq):
    data = rq.raw
    if rq.headers.get('x-amz-content-sha256', '').startswith('STREAMING-'):
        out, i = b'', 0
        while True:
            j = data.index(b'\r\n', i)
            n = int(data[i:j].split(b';')[0], 16)
            out, i = out + data[j + 2:j + 2 + n], j + 4 + n
            if n == 0:
                return out
    return data


def s3(rq, bucket, key):
    key = unquote(key)
    if rq.method == 'PUT':
        if not s3_auth(rq):
            return 403, b'<Error><Code>InvalidAccessKeyId</Code><Message>Unknown access key</Message></Error>', XML
        body = s3_body(rq)
        etag = hashlib.md5(body).hexdigest()
        OBJECTS[(bucket, key)] = (body, rq.headers.get('Content-Type') or 'application/octet-stream', etag)
        return 200, b'', {'ETag': '"%s"' % etag}
    o = OBJECTS.get((bucket, key))
    if o is None:
        return 404, b'<Error><Code>NoSuchKey</Code><Message>No such key</Message></Error>', XML
    hdr = {'ETag': '"%s"' % o[2], 'Content-Type': o[1], 'Last-Modified': formatdate(usegmt=True)}
    return 200, (o[0] if rq.method == 'GET' else None, len(o[0])), hdr


# ---- app pot, transfers (kit) ------------------------------------------------------------------
@route('GET', '/api/fidmarques/v3/pot')
def app_pot(rq):
    return lanvoria_pot_json(rq.need_user())


@route('GET', '/api/fidmarques/v3/pot_refunds')
def app_pot_refunds(rq):
    u, tid = rq.need_user(), int(rq.q('transfer_payment_id') or 0)
    if not any(t['id'] == tid for t in u['transfers']):
        raise Err(404, 'Virement inconnu', 'not_found')
    return lanvoria_pot_json(u, tid)


@route('POST', '/api/kitv4/offers')
def kit_offers(rq):
    rq.need_user()
    return {'offers': []}


@route('POST', '/api/kitv4/potv2')
def kit_pot(rq):
    u = rq.need_user()
    k, a = account_json(u)
    return {'pot': dict(pot_json(u), id=u['id'], events=[dict(id=x['id'], created_at=date(x['at']), description=x['name'])
                                                          for x in u['usages']], **({k: a} if k else {}))}


@route('POST', '/api/kitv4/pot_refunds')
def kit_pot_refunds(rq):
    u, tid = rq.need_user(), rq.json.get('transfer_payment_id')
    return {'pot_refunds': [refund_json(x) for x in u['usages'] if x['amount'] and x.get('transfer_id') == tid]}


def save_payment(u, b):
    acc = b.get('bank_account') or b.get('paypal_account')
    if not acc:
        return
    if b.get('kind') == 'PaypalAccount' or b.get('paypal_account'):
        if not re.match(r'[^@\s]+@[^@\s]+$', acc.get('email') or ''):
            raise Err(422, 'Adresse PayPal invalide', 'invalid_paypal')
        u['paypal'], u['bank'] = dict(acc), None
    else:
        iban = re.sub(r'\s', '', acc.get('iban') or '').upper()
        if not iban_ok(iban):
            raise Err(422, 'IBAN invalide', 'invalid_iban')
        u['bank'], u['paypal'] = dict(acc, iban=iban), None
    u['firstname'], u['lastname'] = acc.get('firstname') or u['firstname'], acc.get('lastname') or u['lastname']


def iban_ok(iban):
    if not re.match(r'[A-Z]{2}\d{2}[A-Z0-9]{10,30}$', iban):
        return False
    return int(''.join(str(int(c, 36)) for c in iban[4:] + iban[:4])) % 97 == 1


@route('POST', '/api/v2/bank_accounts')
def bank_accounts(rq):
    save_payment(rq.need_user(), rq.json)
    return 201, {}


@route('POST', '/api/kitv4/forget_payment_informations')
def forget_payment(rq):
    u = rq.need_user()
    u['bank'] = u['paypal'] = None


@route('POST', '/api/(kitv4/transfer|v2/transfer_payments)')
def transfer(rq, which):
    u = rq.need_user()
    if u['pot'] <= 0:
        raise Err(422, 'Votre cagnotte est vide', 'empty_pot')
    acc_before = (u['bank'], u['paypal'])
    save_payment(u, rq.json)
    if not u['bank'] and not u['paypal']:
        raise Err(422, 'Aucun compte de virement renseigné', 'no_account')
    t = dict(id=next(SEQ), amount=round(u['pot'], 2), at=time.time(), kind='BankAccount' if u['bank'] else 'PaypalAccount')
    for x in u['usages']:
        if x['amount'] and 'transfer_id' not in x:
            x['transfer_id'] = t['id']
    u['transfers'].append(t)
    u['pot'] = 0.0
    if which.startswith('kitv4') and rq.json.get('bank_account' if u['bank'] else 'paypal_account') and not rq.json.get('remember_account'):
        u['bank'], u['paypal'] = acc_before
    return {'message': 'Le virement de %s est en route.' % euros(t['amount']), 'transfer_payment_id': t['id']}


# ---- app receipts, claims ----------------------------------------------------------------------
def my_receipt(rq, rid):
    u, r = rq.need_user(), RECEIPTS.get(int(rid))
    if r is None or r['user'] != u['id']:
        raise Err(404, 'Ticket inconnu', 'not_found')
    return u, r


@route('GET', r'/api/fidmarques/v1/receipts/(\d+)')
def get_receipt(rq, rid):
    return {'receipt': dict(receipt_json(rq, my_receipt(rq, rid)[1]), **waiting_json(rq, my_receipt(rq, rid)[1]))}


@route('GET', '/api/fidmarques/v2/receipts')
def waiting_receipts(rq):
    u = rq.need_user()
    return [waiting_json(rq, RECEIPTS[r]) for r in reversed(u['receipts']) if RECEIPTS[r]['status'] not in ('cancelled', 'replaced')]


@route('PUT', r'/api/fidmarques/v1/receipts/(\d+)/validate')
def validate_receipt(rq, rid):
    u, r = my_receipt(rq, rid)
    if r['status'] != 'processed':
        raise Err(422, 'Ce ticket ne peut pas être validé (%s).' % r['status'], 'invalid_state')
    score(u, r)
    for x in r['lines']:
        if x['points']:
            credit(u, PRODUCTS[x.get('claimed') or x['ean']]['program_id'], x['points'])
    owned = lambda c: [piece_owned(u, dict(collector_state(u, c), c=c), x) for x in c['pieces']]
    before = {c['id']: owned(c) for c in CAT['collectors']}
    r['status'] = 'validated'
    won = []  # the collectors this receipt gave pieces to, with those pieces as the last ones
    for c in CAT['collectors']:
        new = [x['id'] for x, b, a in zip(c['pieces'], before[c['id']], owned(c)) if a and not b]
        if new:
            collector_state(u, c)['last'] = new
            won.append(collector_json(rq, u, c))
    return dict(collectors=won, highlights=highlights(rq, u))


@route('PUT', r'/api/fidmarques/v2/receipts/(\d+)/cancel')
def cancel_receipt(rq, rid):
    u, r = my_receipt(rq, rid)
    if r['status'] not in ('uploading', 'processed'):
        raise Err(422, 'Ce ticket ne peut plus être annulé.', 'invalid_state')
    r['status'] = 'cancelled'


@route('POST', '/api/fidmarques/v2/loyalty_program_subscriptions/claim_on_purchase')
def claim_on_purchase(rq):
    u, b = rq.need_user(), rq.json
    r = next((RECEIPTS[i] for i in u['receipts'] if any(x['id'] == b.get('purchase_id') for x in RECEIPTS[i]['lines'])), None)
    if r is None:
        raise Err(404, 'Achat inconnu', 'not_found')
    x = next(x for x in r['lines'] if x['id'] == b['purchase_id'])
    x['claimed'] = b.get('ean')
    if b.get('ean') not in PRODUCTS:
        x['claim'] = new_claim(u, r, b.get('ean'))
    score(u, r)
    return [{'purchase': purchase_json(rq, x)} for x in r['lines']]


@route('POST', '/api/fidmarques/v1/loyalty_program_subscriptions/claim_trusting_card')
def claim_trusting_card(rq):
    u, b = rq.need_user(), rq.json
    subscribe(u, int(b.get('loyalty_program_id') or 0))
    r = next((RECEIPTS[i] for i in u['receipts'] if any(x['id'] == b.get('purchase_id') for x in RECEIPTS[i]['lines'])), None)
    if r is None:
        raise Err(404, 'Achat inconnu', 'not_found')
    score(u, r)
    return [{'purchase': purchase_json(rq, x)} for x in r['lines']]


@route('POST', '/api/fidmarques/v2/loyalty_program_subscriptions/claim_on_receipt')
def claim_on_receipt(rq):
    b = rq.json
    u, r = my_receipt(rq, b.get('receipt_id') or 0)
    c = new_claim(u, r, b.get('ean'))
    r.setdefault('claims', []).append(c)
    return {'claim': claim_json(c)}


def new_claim(u, r, ean):
    """A product the server cannot credit from its barcode alone: its photo is asked for."""
    cid = next(SEQ)
    c = u.setdefault('claims', {})[cid] = dict(id=cid, ean=ean, receipt=r['id'], path='claims/%d/%d.jpg' % (u['id'], cid),
                                              state='product_picture_needed')
    return c


@route('POST', '/api/fidmarques/v2/loyalty_program_subscriptions/mark_claim_product_picture_as_uploaded')
def claim_picture(rq):
    u = rq.need_user()
    c = u.get('claims', {}).get(int(rq.q('claim_id') or 0))
    if c is None:
        raise Err(404, 'Réclamation inconnue', 'not_found')
    if ('lanvoria-com-user-captures', c['path']) not in OBJECTS:
        raise Err(409, 'Photo non reçue', 'missing_upload')
    c['state'], c['url'] = 'product_picture_provided', rq.q('url')
    score(u, RECEIPTS[c['receipt']])


@route('GET', '/api/fidmarques/v1/users/tutorial_receipt')
def tutorial_receipt(rq):
    u = rq.need_user()
    lines = [dict(id=i + 1, line=i + 1, ean=e, name=PRODUCTS[e]['name'], price=PRODUCTS[e]['price'],
                  points=PRODUCTS[e]['points'], state='credited') for i, e in enumerate(list(PRODUCTS)[:2])]
    return {'receipt': receipt_json(rq, dict(id=0, uuid='tutorial', message='Ticket de démonstration', lines=lines,
                                               at=time.time(), keys=[]))}


@route('PUT', '/api/fidmarques/v1/users/validate_tutorial_receipt')
def validate_tutorial(rq):
    rq.need_user()['tutorial_done'] = True


@route('POST', r'/api/v3/receipts/(\d+)/report_user_feedback')
def contest_receipt(rq, rid):
    u, r = my_receipt(rq, rid)
    TICKETS.append(dict(kind='receipt_contest', user=u['id'], receipt=r['id'], message=rq.json.get('message'), at=time.time()))


@route('GET', r'/api/v3/eans/(\d+)/check')
def check_ean(rq, ean):
    u, p = rq.need_user(), PRODUCTS.get(ean)
    ok = len(ean) in (8, 13) and (sum(int(c) * (1 if i % 2 else 3) for i, c in enumerate(ean[-2::-1])) + int(ean[-1])) % 10 == 0
    mine = p is not None and p['program_id'] in u['cards']
    return {'ean': dict(value=ean, valid=ok, program_id=p['program_id'] if p else 0, reward_available=mine,
                        reward_value=p['points'] if mine else 0, image_url=img(rq, 'product', ean) if p else None,
                        message=(p['name'] + ' : %d points' % p['points']) if mine else
                        'Produit d\'un programme auquel vous n\'êtes pas inscrit.' if p else 'Produit non éligible.')}


# ---- programs, rewards -------------------------------------------------------------------------
def ids_of(v):
    return [int(x) for x in re.findall(r'\d+', json.dumps(v) if not isinstance(v, str) else v)]


@route('POST', '/api/fidmarques/v2/loyalty_program_subscriptions/(batch_subscribe|flavor_subscribe)')
def batch_subscribe(rq, which):
    u = rq.need_user()
    for pid in ids_of(rq.json.get('loyalty_program_ids') or []):
        subscribe(u, pid)
    choose_favorites(u, rq.json.get('preferences'))


@route('POST', '/api/fidmarques/v1/loyalty_program_subscriptions')
def subscribe_programs(rq):
    u = rq.need_user()
    for pid in ids_of(rq.q('loyalty_program_ids') or ''):
        subscribe(u, pid)


@route('POST', '/api/fidmarques/v2/loyalty_program_subscriptions/batch_unsubscribe')
@route('DELETE', r'/api/fidmarques/v2/loyalty_programs/(\d+)')
def unsubscribe(rq, pid=None):
    u = rq.need_user()
    for p in ids_of(pid or rq.q('loyalty_program_ids') or ''):
        if pid and p in PROGRAMS and p not in u['cards']:
            u.setdefault('rejected', []).append(p)  # the program page's "no thanks": the program is set aside
        elif u['cards'].pop(p, None) is None:
            raise Err(404, 'Carte inconnue : %d' % p, 'not_found')


@route('POST', r'/api/fidmarques/v2/loyalty_programs/(\d+)/discover')
def discover(rq, pid):
    rq.need_user().setdefault('discovered', []).append(int(pid))


@route('POST', '/api/fidmarques/v2/subscription_sessions')
def subscription_session(rq):
    rq.need_user()['events'].append({'subscription_session': rq.json})


@route('GET', '/api/fidmarques/v1/loyalty_programs/compositions')
def compositions(rq):
    return [program_json(rq, rq.need_user(), PROGRAMS[i]) for i in ids_of(rq.q('ids') or '') if i in PROGRAMS]


@route('GET', '/api/fidmarques/v1/loyalty_programs/preferences')
def preferences(rq):
    u, out = rq.need_user(), []
    for c in CAT.get('compositions', []):
        held = [q for q in c['programs'] if q in u['cards']]
        if len(held) > 1:
            fav, at = favorite(u, c), (u.get('favorites') or {}).get(c['id'], (None, None))[1]
            free = at is None or time.time() - at >= 365 * 86400
            out.append(dict(preference_id=c['id'], composition_id=c['id'], name=c['generic_name'], image_url=img(rq, 'range', c['id']),
                            favorite_loyalty_program_id=fav, other_loyalty_program_id=next(q for q in held if q != fav),
                            renewal_available=free, renewal_available_at=date(at + 365 * 86400) if at else None))
    return {'preferences': out}


@route('GET', '/api/fidmarques/v1/loyalty_programs/compositions_to_switch')
def compositions_to_switch(rq):
    ps = compositions(rq)
    c = composition_of(ps[0]['id']) if ps else None
    fav = favorite(rq.user, c) if c else 0
    return {'common_composition_id': c['id'] if c else 0, 'loyalty_programs': sorted(ps, key=lambda x: x['id'] == fav)}


@route('POST', '/api/fidmarques/v1/loyalty_program_flavor_subscriptions/(choose|solve)')
def flavors(rq, which):
    u = rq.need_user()
    if which == 'choose':
        fid = int(rq.form.get('flavor_id') or 0)
        subscribe(u, fid // 100)
        if fid % 100 == 1 and composition_of(fid // 100):
            u.setdefault('favorites', {})[composition_of(fid // 100)['id']] = (fid // 100, time.time())
        return
    for pid in ids_of(rq.json.get('loyalty_program_ids') or []) + [int(x['loyalty_program_id']) for x in rq.json.get('preferences') or []]:
        subscribe(u, pid)  # solving a competition subscribes each program whose preference is sent
    choose_favorites(u, rq.json.get('preferences'))


@route('POST', '/api/fidmarques/v1/loyalty_program_subscriptions/renewal')
def renewal(rq):
    u, b = rq.need_user(), rq.json
    pid = int(b.get('loyalty_program_id') or 0)
    if pid not in u['cards']:
        raise Err(404, 'Carte inconnue', 'not_found')
    p, c = PROGRAMS[pid], u['cards'][pid]
    if b.get('accepted') and not c.get('renewing'):
        if not expiry(p, c)['renewal_available']:
            raise Err(422, 'Cette carte ne peut pas être renouvelée.', 'not_renewable')
        c['until'] = max(c['until'], time.time()) + p.get('validity_days', 365) * 86400
    c['renewing'] = bool(b.get('accepted'))
    return {'card': expiry(p, c)}


@route('POST', '/api/fidmarques/v1/loyalty_rewards_users_targets/select')
def target(rq):
    u, rid = rq.need_user(), int(rq.q('loyalty_reward_id') or 0)
    if rid not in REWARDS:
        raise Err(404, 'Récompense inconnue', 'not_found')
    u['targets'] = [t for t in u['targets'] if REWARDS[t]['program_id'] != REWARDS[rid]['program_id']] + [rid]


@route('GET', '/api/v3/users/needed_fields_for_context')
def needed_fields(rq):
    u = rq.need_user()
    r = REWARDS.get(int(rq.q('reward_id') or 0)) or FIDZ_REWARDS.get(int(rq.q('reward_id') or 0))
    fields = [('firstname', 'Prénom'), ('lastname', 'Nom')] + ([('address', 'Adresse'), ('zipcode', 'Code postal'),
                                                               ('city', 'Ville')] if r and r['type'] == 'GIFT' else [])
    return dict(fields=[dict(key=k, placeholder=p, value=u.get(k), type='text', mandatory=True) for k, p in fields])


@route('POST', '/api/fidmarques/v1/loyalty_reward_usages')
def reward_usages(rq):
    u, b = rq.need_user(), rq.json
    for k, v in (b.get('user_informations') or {}).items():
        u[k] = v
    for rid in ids_of(b.get('loyalty_reward_ids') or ''):
        fidz = rid in FIDZ_REWARDS
        r = FIDZ_REWARDS.get(rid) or REWARDS.get(rid) or (OFFERS.get(rid) if offer_state(u, rid) == 'accepted' else None)
        if r is None or (not fidz and r['program_id'] not in u['cards']):
            raise Err(404, 'Récompense inconnue : %d' % rid, 'not_found')
        have = u['fidz'] if fidz else u['cards'][r['program_id']]['available']
        if have < r['value']:
            raise Err(422, 'Il vous manque %d points pour « %s ».' % (r['value'] - have, r['name']), 'not_enough_points')
        if fidz:
            u['fidz'] -= r['value']
        else:
            u['cards'][r['program_id']]['available'] -= r['value']
        u['usages'].append(dict(id=next(SEQ), reward_id=rid, name=r['name'], amount=r['amount'], at=time.time(),
                                program=CAT['fidz']['name'] if fidz else PROGRAMS[r['program_id']]['name'],
                                status='accepted' if r['amount'] else 'pending', receipt=b.get('receipt_id')))
        u['pot'] += r['amount']
        u['cumulated'] += r['amount']


@route('PUT', '/api/fidmarques/v2/user_fidz/convert_loyalty_fidz')
def convert_fidz(rq):
    u = rq.need_user()
    for rid in ids_of(','.join(rq.query.get('loyalty_reward_ids[]', []))):
        r = REWARDS.get(rid)
        batches = u['cards'].get(r['program_id'], {}).get('available', 0) // r['value'] if r and r['type'] == 'FIDZ' else 0
        if not batches:
            raise Err(422, 'Points insuffisants pour convertir %s' % rid, 'not_enough_points')
        u['cards'][r['program_id']]['available'] -= r['value'] * batches
        u['fidz'] += r['fidz'] * batches


def offer_state(u, oid):
    return u.setdefault('offers', {}).get(oid, 'offered')


def offer_json(rq, u, o):
    p = PROGRAMS[o['program_id']]
    return {'special_offer': dict(reward_json(rq, u, dict(o, value=0), o['program_id']), visibility='SPECIAL_OFFER',
                                  special_offer_title=o['title'], special_offer_description=o['description'],
                                  title_introduction=p['name'], start_date=date(STARTED), end_date=date(STARTED + o['days'] * 86400),
                                  is_locked=o['program_id'] not in u['cards'], is_visible=offer_state(u, o['id']) == 'accepted',
                                  disclaimer='Offre valable jusqu\'au %s.' % time.strftime('%d/%m/%Y', time.gmtime(STARTED + o['days'] * 86400)))}


@route('(PUT|DELETE)', r'/api/fidmarques/v2/special_offers/(\d+)')
def special_offer(rq, method, oid):
    u, o = rq.need_user(), OFFERS.get(int(oid))
    if o is None or offer_state(u, o['id']) == 'rejected':
        raise Err(404, 'Offre inconnue : %s' % oid, 'not_found')
    if method == 'PUT' and o['program_id'] not in u['cards']:
        raise Err(422, 'Inscrivez-vous d\'abord au programme %s.' % PROGRAMS[o['program_id']]['name'], 'locked')
    if method == 'DELETE' and offer_state(u, o['id']) == 'accepted':
        raise Err(422, 'Cette offre a déjà été acceptée.', 'already_accepted')
    u['offers'][o['id']] = 'accepted' if method == 'PUT' else 'rejected'


def collector_state(u, c):
    """One round of a collector: pieces by card or by a validated receipt since the round began, or by the joker."""
    return u.setdefault('collectors', {}).setdefault(c['id'], dict(since=0, base=0, joker=None, reward=None, previous=[], last=[]))


def piece_owned(u, st, x):
    if x['id'] == st['joker']:
        return True
    if x.get('requirement') == 'card':
        return st['c']['program_id'] in u['cards']
    return any(RECEIPTS[i]['status'] == 'validated' and RECEIPTS[i]['at'] >= st['since'] and
               any((l.get('claimed') or l['ean']) == x['ean'] for l in RECEIPTS[i]['lines']) for i in u['receipts'])


def collector_json(rq, u, c):
    st = dict(collector_state(u, c), c=c)
    col, pid = c['dominant_color'], c['program_id']
    owned = [piece_owned(u, st, x) for x in c['pieces']]
    done = all(owned)
    points = u['cards'].get(pid, {}).get('total', 0) - st['base']
    joker = 0 if st['joker'] else min(100, points * 100 // c['joker_points'])
    board = img(rq, 'collector', c['id'], col, '%dx%d' % (c['width'], c['height']))
    return {'collector': dict(
        id=c['id'], name=c['name'], scheme_identifier=c['scheme'], assistance_external_key='collector', dominant_color=col,
        secondary_color=c['secondary_color'], owned_pieces_color=col, not_owned_pieces_color='#BDBDBD', belongs_to_app=True,
        is_renewable=c['renewable'], width=c['width'], height=c['height'], puzzle_board_margin=0, puzzle_board_image_url=board,
        colored_puzzle_board_image_url=board, small_puzzle_board_image_url=board, completed_puzzle_image_url=board,
        recto_small_image_url=img(rq, 'card', pid, col), is_single_brand=True, is_close_to_expiration=False, expiration_percentage=0,
        completed=done, completion_discovered=False, completed_view_url='%s/collectors/%d' % (rq.base, c['id']),
        discover_brands_url='%s/collectors/%d/brands' % (rq.base, c['id']),
        terms_url='%s/terms/collector/%d' % (rq.base, c['id']), collector_completion=100 * sum(owned) // len(owned),
        reward_html='<p>Complétez le puzzle et choisissez votre cadeau.</p>',
        formatted_collector_renewal_instructions='<p>Choisissez votre cadeau : un nouveau puzzle commence.</p>', joker_available=not st['joker'] and not done,
        joker_completion=joker, formatted_joker_completion='%d %%' % joker, has_reward_been_chosen=st['reward'] is not None,
        joker_html='<p>Cumulez %d points %s pour gagner une pièce joker.</p>' % (c['joker_points'], PROGRAMS[pid]['name']),
        joker_instructions='Choisissez la pièce à débloquer.', formatted_joker_description='Pièce joker', third_tab_title='Cadeaux',
        last_piece_completing_ids=[{'val': i} for i in st['last']],
        puzzle_pieces=[dict(collector_item_id=x['id'], origin_x=x['x'], origin_y=x['y'], width=x['w'], height=x['h'],
                            composition_name=x['name'], composition_color=col, is_owned=o, rewardable_with_joker='ean' in x,
                            requirement=x.get('requirement', 'purchase'), requirement_description=x['name'],
                            instructions='Achetez : %s' % x['name'] if 'ean' in x else 'Détenez la carte %s' % PROGRAMS[pid]['name'],
                            owned_image_url=img(rq, 'piece', x['id'], col), not_owned_image_url=img(rq, 'piece', x['id'], '#BDBDBD'),
                            thumbnail_image_url=img(rq, 'piece', x['id'], col, '60x60'),
                            composition_image_url=img(rq, 'product', x.get('ean', pid), col)) for x, o in zip(c['pieces'], owned)],
        rewards=[dict(id=r['id'], name=r['name'], description=r['name'], formatted_amount=euros(r['amount']), dominant_color=col,
                      image_url=img(rq, 'reward', r['id'], col), background_url=img(rq, 'reward_bg', r['id'], col)) for r in c['rewards']],
        previous_collectors=[dict(puzzle_thumbnail_image_url=board, reward_id=x, has_reward_been_claimed=False) for x in st['previous']])}


def my_collector(rq, cid):
    u, c = rq.need_user(), COLLECTORS.get(int(cid))
    if c is None:
        raise Err(404, 'Collector inconnu : %s' % cid, 'not_found')
    return u, c, collector_state(u, c)


@route('POST', r'/api/fidmarques/v2/user_collectors/(\d+)/use_joker')
def use_joker(rq, cid):
    u, c, st = my_collector(rq, cid)
    x = next((x for x in c['pieces'] if x['id'] == int(rq.q('collector_item_id') or 0) and 'ean' in x), None)
    j = collector_json(rq, u, c)['collector']
    if x is None or piece_owned(u, dict(st, c=c), x):
        raise Err(422, 'Cette pièce ne peut pas être débloquée par le joker.', 'invalid_piece')
    if not j['joker_available'] or j['joker_completion'] < 100:
        raise Err(422, 'Votre joker n\'est pas encore gagné.', 'joker_locked')
    st['joker'], st['last'] = x['id'], [x['id']]
    return collector_json(rq, u, c)


@route('POST', r'/api/fidmarques/v2/user_collectors/(\d+)/choose_collector_reward')
def choose_collector_reward(rq, cid):
    u, c, st = my_collector(rq, cid)
    r = next((r for r in c['rewards'] if r['id'] == int(rq.json.get('reward_id') or 0)), None)
    if r is None:
        raise Err(404, 'Cadeau inconnu', 'not_found')
    if not collector_json(rq, u, c)['collector']['completed'] or st['reward'] is not None:
        raise Err(422, 'Ce collector n\'est pas complet ou son cadeau est déjà choisi.', 'invalid_state')
    st['reward'] = r['id']
    u['usages'].append(dict(id=next(SEQ), reward_id=r['id'], name=r['name'], amount=0.0, at=time.time(), program=c['name'], status='pending'))
    msg = 'Votre cadeau « %s » vous attend : il sera remboursé (%s) sur votre prochain ticket.' % (r['name'], euros(r['amount']))
    if not c['renewable']:
        return dict(confirmation_message=msg, collector=None)
    u['collectors'][c['id']] = dict(since=time.time(), base=u['cards'].get(c['program_id'], {}).get('total', 0), joker=None,
                                     reward=None, previous=st['previous'] + [r['id']], last=[])
    return dict(confirmation_message=msg, collector=collector_json(rq, u, c))


# ---- messages, pushes, feedback ----------------------------------------------------------------
def find_message(u, mid):
    m = next((m for t in u['threads'] for m in t['messages'] if m['id'] == mid), None)
    if m is None:
        raise Err(404, 'Message inconnu', 'not_found')
    return m


@route('GET', '/api/v3/message_threads')
def threads(rq):
    u = rq.need_user()
    ts = list(reversed(u['threads']))
    off, lim = int(rq.q('messages_offset') or 0), rq.q('messages_limit')
    return [{'message_thread': thread_json(t)} for t in ts[off:off + int(lim) if lim else None]]


@route('GET', r'/api/v3/message_threads/(\d+)')
def thread(rq, tid):
    t = next((t for t in rq.need_user()['threads'] if t['id'] == int(tid)), None)
    if t is None:
        raise Err(404, 'Fil inconnu', 'not_found')
    return {'message_thread': thread_json(t)}


@route('PUT', r'/api/v3/messages/(\d+)/mark_as_(read|treated)')
def mark_message(rq, mid, what):
    find_message(rq.need_user(), int(mid))[what + '_at'] = date(time.time())


@route('PUT', '/api/v3/messages/mark_all_as_read')
def mark_all(rq):
    u, ids = rq.need_user(), [int(i) for i in rq.query.get('ids[]', [])]
    for t in u['threads']:
        for m in t['messages']:
            if t['id'] in ids or m['id'] in ids:
                m['read_at'] = m['read_at'] or date(time.time())


@route('PUT', r'/api/v3/push_messages/(\d+)')
def push_status(rq, pid):
    rq.need_user()['events'].append(dict(push=int(pid), device=rq.q('device_uuid'), status=rq.q('status')))


@route('POST', '/api/fidmarques/v1/feedbacks')
def feedbacks(rq):
    b = rq.json
    if not (b.get('freetext') or '').strip():
        raise Err(422, 'Le message est vide.', 'invalid')
    TICKETS.append(dict(b, kind='feedback', user=rq.user and rq.user['id'], at=time.time()))
    return 201, {'id': len(TICKETS)}


FORMS = {1: [('q1', 'Êtes-vous satisfait de l\'application ?'), ('q2', 'La recommanderiez-vous ?')]}


@route('GET', r'/api/v3/feedback_forms/(\d+)')
def feedback_form(rq, fid):
    rq.need_user()
    if int(fid) not in FORMS:
        raise Err(404, 'Questionnaire inconnu', 'not_found')
    return {'feedback_form': dict(id=int(fid), questions=[dict(id=k, title=t) for k, t in FORMS[int(fid)]])}


@route('POST', r'/api/v3/feedback_forms/(\d+)/(popup_displayed|submit)')
def feedback_submit(rq, fid, what):
    u = rq.need_user()
    if int(fid) not in FORMS:
        raise Err(404, 'Questionnaire inconnu', 'not_found')
    if what == 'popup_displayed':
        return u['events'].append(dict(feedback_form=int(fid), displayed=True))
    answers = {k: v for k, v in (rq.json.get('answers') or {}).items() if v is not None}
    TICKETS.append(dict(kind='survey', user=u['id'], form=int(fid), answers=answers, comments=rq.json.get('comments')))
    u.setdefault('surveys', []).append(int(fid))
    # Each answer is 0 (thumb down), 1 (average) or 2 (thumb up).
    return {'is_good_review': bool(answers) and sum(answers.values()) / len(answers) >= 1.5}


@route('POST', '/api/v3/user_brand_selfies/image_posted')
def selfie(rq):
    u, b = rq.need_user(), rq.json
    key = urlsplit(b.get('image_url') or '').path.lstrip('/')
    if not any(k == key or '%s/%s' % bk == key for bk, k in [((bk, k), k) for (bk, k) in OBJECTS]):
        raise Err(409, 'Image non reçue', 'missing_upload')
    u.setdefault('selfies', []).append(b.get('uuid'))


@route('GET', '/_inspect/user')
def inspect_user(rq):
    """For tests: what the server recorded for the caller (devices, events, tickets, programs set aside)."""
    u = rq.need_user()
    return dict(devices=u['devices'], events=u['events'], tickets=[t for t in TICKETS if t.get('user') == u['id']],
                rejected_programs=u.get('rejected', []))


# ---- Parse server (help centre) ------------------------------------------------------------------
def parse_match(o, where):
    for k, c in where.items():
        v = o.get(k)
        if not isinstance(c, dict):
            if v != c:
                return False
            continue
        for op, x in c.items():
            ok = {'$in': lambda: v in x, '$nin': lambda: v not in x, '$ne': lambda: v != x, '$exists': lambda: (k in o) == x,
                  '$gt': lambda: v is not None and v > x, '$gte': lambda: v is not None and v >= x,
                  '$lt': lambda: v is not None and v < x, '$lte': lambda: v is not None and v <= x}.get(op, lambda: True)()
            if not ok:
                return False
    return True


def parse_object(o):
    t = time.strftime('%Y-%m-%dT%H:%M:%S.000Z', time.gmtime(o.get('_t', STARTED)))
    return dict({k: v for k, v in o.items() if k != '_t'}, createdAt=t, updatedAt=t)


def parse(rq):
    """Parse REST API: classes/<C>[/<id>] with where, order, limit, skip, count; Increment and Delete ops."""
    parts = [p for p in rq.path.split('/')[2:] if p]
    b = dict(rq.json) if rq.raw.strip() else {k: v[0] for k, v in rq.query.items()}
    method = (b.pop('_method', None) or rq.method).upper()
    if not parts or parts[0] != 'classes' or len(parts) < 2:
        return {}
    table = PARSE.setdefault(parts[1], {})
    if len(parts) > 2:
        o = table.get(parts[2])
        if o is None:
            return 404, {'code': 101, 'error': 'Object not found.'}
        if method == 'DELETE':
            del table[parts[2]]
            return {}
        if method == 'PUT':
            for k, v in b.items():
                op = v.get('__op') if isinstance(v, dict) else None
                if op == 'Increment':
                    o[k] = (o.get(k) or 0) + v.get('amount', 1)
                elif op == 'Delete':
                    o.pop(k, None)
                elif op is None:
                    o[k] = v
            o['_t'] = time.time()
            return {'updatedAt': parse_object(o)['updatedAt']}
        return parse_object(o)
    if method == 'POST':
        oid = 'o%d' % next(SEQ)
        table[oid] = dict(b, objectId=oid, _t=time.time())
        return 201, {'objectId': oid, 'createdAt': parse_object(table[oid])['createdAt']}
    where = b.get('where') or {}
    where = json.loads(where) if isinstance(where, str) else where
    rows = [o for o in table.values() if parse_match(o, where)]
    for key in reversed(str(b.get('order') or '').split(',')):
        if key:
            rows.sort(key=lambda o: (o.get(key.lstrip('-')) is None, o.get(key.lstrip('-'))), reverse=key.startswith('-'))
    skip, limit = int(b.get('skip') or 0), int(b.get('limit') if b.get('limit') is not None else 100)
    res = {'results': [parse_object(o) for o in rows[skip:skip + limit]]}
    if str(b.get('count')) in ('1', 'True', 'true'):
        res['count'] = len(rows)
    return res


# ---- HTTP plumbing -----------------------------------------------------------------------------
def png(w, h, rgb):
    raw = b''.join(b'\x00' + bytes(rgb) * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


class Request:
    def __init__(self, h, method, url):
        self.method, self.headers, self.handler = method, h.headers, h
        u = urlsplit(url)
        self.host = u.netloc or h.headers.get('Host') or ''
        self.scheme = 'https' if isinstance(h.connection, ssl.SSLSocket) else 'http'
        self.base = '%s://%s' % (self.scheme, self.host)
        self.path, self.query = u.path, parse_qs(u.query, keep_blank_values=True)
        n = int(h.headers.get('Content-Length') or 0)
        if h.headers.get('Transfer-Encoding', '').lower() == 'chunked':
            self.raw = b''
            while True:
                n = int(h.rfile.readline().split(b';')[0], 16)
                self.raw += h.rfile.read(n)
                h.rfile.readline()
                if n == 0:
                    break
        else:
            self.raw = h.rfile.read(n) if n else b''
        auth = (h.headers.get('Authorization') or '').split()
        self.token = auth[-1] if auth and not auth[0].startswith('AWS') else self.q('access_token')
        self.user = USERS.get(TOKENS.get(self.token))
        self._json = None

    def q(self, name):
        v = self.query.get(name)
        return v[0] if v else None

    @property
    def json(self):
        if self._json is None:
            try:
                self._json = json.loads(self.raw.decode('utf-8')) if self.raw.strip() else {}
            except ValueError:
                raise Err(400, 'JSON invalide', 'bad_request')
        return self._json

    @property
    def form(self):
        return {k: v[0] for k, v in parse_qs(self.raw.decode('utf-8'), keep_blank_values=True).items()}

    def need_user(self):
        if self.user is None:
            raise Err(401, 'Vous devez être connecté.', 'unauthorized')
        return self.user


def dispatch(rq):
    host = rq.host.split(':')[0]
    m = re.match(r'(.+)\.s3[.-].*amazonaws\.com$', host)
    if m:
        return s3(rq, m.group(1), rq.path.lstrip('/'))
    m = re.match(r'/(?:s3/)?(lanvoria-com-[\w-]+)/(.+)$', rq.path)
    if m and rq.method in ('PUT', 'GET', 'HEAD'):
        return s3(rq, m.group(1), m.group(2))
    m = re.match(r'/img/\w+/[\w.-]+\.png$', rq.path)
    if m and rq.method == 'GET':
        c, (w, h) = rq.q('c') or '9e9e9e', map(int, (rq.q('s') or '300x200').split('x'))
        return 200, png(min(w, 800), min(h, 800), bytes.fromhex(c[:6])), {'Content-Type': 'image/png'}
    if rq.path.startswith('/parse/'):
        return parse(rq)
    for mx, rx, f in ROUTES:
        m = rx.match(rq.path) if mx.match(rq.method) else None
        if m:
            return f(rq, *(mx.match(rq.method).groups() + m.groups()))
    raise Err(404, 'Pas de route pour %s %s' % (rq.method, rq.path), 'not_found')


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'
    tls = None

    def setup(self):
        self.request.settimeout(60)
        try:
            if self.request.recv(1, socket.MSG_PEEK) == b'\x16':
                self.request = self.tls.wrap_socket(self.request, server_side=True)
        except (OSError, ssl.SSLError):
            self.request.close()
        super().setup()

    def handle(self):
        try:
            super().handle()
        except (OSError, ssl.SSLError):
            pass

    def log_message(self, fmt, *args):
        if LOG:
            sys.stderr.write('%s %s\n' % (self.address_string(), fmt % args))

    def do_CONNECT(self):
        self.send_response(200, 'Connection established')
        self.end_headers()
        self.connection = self.tls.wrap_socket(self.connection, server_side=True)
        self.rfile, self.wfile = self.connection.makefile('rb', -1), _SocketWriter(self.connection)

    def any(self):
        try:
            rq = Request(self, self.command, self.path)
            with LOCK:
                res = dispatch(rq)
        except Err as e:
            res = e.status, e.body
        except Exception as e:
            import traceback
            traceback.print_exc()
            res = 500, {'errors': 'Erreur interne : %s' % e, 'status': 500, 'error': 'internal'}
        status, body, hdr = (res + ({},))[:3] if isinstance(res, tuple) else (200 if res is not None else 204, res, {})
        if isinstance(body, tuple):
            body, length = body
        else:
            if not isinstance(body, bytes):
                body = b'' if body is None else json.dumps(body, ensure_ascii=False).encode('utf-8')
                hdr.setdefault('Content-Type', 'application/json; charset=utf-8')
            length = len(body)
        self.send_response(status, {250: 'Account Exists'}.get(status))
        for k, v in hdr.items():
            self.send_header(k, v)
        if status != 204:
            self.send_header('Content-Length', str(length))
        self.end_headers()
        if body and self.command != 'HEAD':
            self.wfile.write(body)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = do_PATCH = any


def make_certs(d):
    ca, key = os.path.join(d, 'ca.pem'), os.path.join(d, 'key.pem')
    run = lambda *a, **k: subprocess.run(['openssl'] + list(a), check=True, capture_output=True, **k)
    run('req', '-x509', '-newkey', 'rsa:2048', '-nodes', '-days', '30', '-subj', '/CN=Lanvoria local stand-in CA',
        '-keyout', os.path.join(d, 'ca.key'), '-out', ca)
    run('genrsa', '-out', key, '2048')
    return ca, key


CERTS = {}


def context_for(d, ca, key, host, ip=None):
    """A TLS 1.2+ context with a leaf certificate for host, signed by the CA made at start."""
    if host not in CERTS:
        crt, ext = os.path.join(d, 'leaf-%d.pem' % len(CERTS)), os.path.join(d, 'ext-%d.cnf' % len(CERTS))
        with open(ext, 'w') as f:
            f.write('subjectAltName=DNS:%s%s\nextendedKeyUsage=serverAuth\n' % (host, ',IP:' + ip if ip else ''))
        csr = subprocess.run(['openssl', 'req', '-new', '-key', key, '-subj', '/CN=' + host], check=True,
                             capture_output=True).stdout
        subprocess.run(['openssl', 'x509', '-req', '-CA', ca, '-CAkey', os.path.join(d, 'ca.key'), '-CAcreateserial',
                        '-days', '30', '-extfile', ext, '-out', crt], input=csr, check=True, capture_output=True)
        c = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        c.minimum_version = ssl.TLSVersion.TLSv1_2
        c.load_cert_chain(crt, key)
        CERTS[host] = c
    return CERTS[host]


def main():
    global LOG
    ap = argparse.ArgumentParser(description=__doc__.split('\n')[0])
    ap.add_argument('--host', default=os.environ.get('LANVORIA_SERVER_HOST', '127.0.0.1'))
    ap.add_argument('--port', type=int, default=int(os.environ.get('LANVORIA_SERVER_PORT', '0')))
    ap.add_argument('--dir', default=os.environ.get('LANVORIA_SERVER_DIR') or None, help='where the certificates go')
    ap.add_argument('--log', action='store_true')
    ap.add_argument('--stdin-lifeline', action='store_true', help='exit when standard input closes (the parent ended)')
    a = ap.parse_args()
    LOG = a.log
    d = a.dir or __import__('tempfile').mkdtemp(prefix='lanvoria-server-')
    os.makedirs(d, exist_ok=True)
    ca, key = make_certs(d)
    lock = threading.Lock()
    default = context_for(d, ca, key, 'localhost', a.host)

    def sni(sock, name, _ctx):
        if name and name != 'localhost':
            with lock:
                sock.context = context_for(d, ca, key, name)
    default.sni_callback = sni
    Handler.tls = default
    srv = ThreadingHTTPServer((a.host, a.port), Handler)
    srv.daemon_threads = True
    if a.stdin_lifeline:
        threading.Thread(target=lambda: (sys.stdin.buffer.read(), os._exit(0)), daemon=True).start()
    print('READY https://%s:%d %s' % (a.host, srv.server_address[1], ca), flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


LOG = False
STARTED = time.time()
if __name__ == '__main__':
    main()
